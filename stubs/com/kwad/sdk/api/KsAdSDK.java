// Stand-in for the Kuaishou ad SDK: init keeps the config and context and answers through its callback on the main looper; one load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static volatile SdkConfig config;
    static volatile Context context;
    private static volatile boolean started;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static void init(Context context, final SdkConfig sdkConfig) {
        config = sdkConfig;
        KsAdSDK.context = context.getApplicationContext();
        final KsInitCallback callback = sdkConfig.initCallback;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sdkConfig.appId == null || sdkConfig.appId.isEmpty()) {
                    callback.onFail(-1, "app id is empty");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    public static void start() {
        started = config != null;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static boolean isStarted() {
        return started;
    }
}
