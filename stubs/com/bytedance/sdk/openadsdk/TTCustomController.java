// Stand-in for the Pangle (CSJ) ad SDK: the app's privacy controller; the stand-in reads nothing from the device.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
