// Stand-in for the vivo ad SDK: the init outcome (method names as the callers spell them).
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError error);
}
