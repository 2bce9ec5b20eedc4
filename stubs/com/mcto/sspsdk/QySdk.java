// Stand-in for the iQiyi SSP ad SDK: init keeps the config; one ad client.
package com.mcto.sspsdk;

import android.content.Context;

public final class QySdk {
    private static volatile QySdkConfig config;
    private static final QyClient CLIENT = new QyClient();

    private QySdk() {
    }

    public static void init(Context context, QySdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static QyClient getAdClient() {
        return CLIENT;
    }

    public static QySdkConfig getConfig() {
        return config;
    }
}
