// Stand-in for the iQiyi SSP ad SDK: init keeps the config.
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {
    private static volatile QySdkConfig config;

    private QySdk() {
    }

    public static void init(Context context, QySdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static QySdkConfig getConfig() {
        return config;
    }
}
