// Stand-in for the iQiyi SSP ad SDK: the ad client, which makes ad loaders.
package com.mcto.sspsdk;

import android.content.Context;

public class QyClient {
    QyClient() {
    }

    public IQYNative createAdNative(Context context) {
        return new IQYNative();
    }
}
