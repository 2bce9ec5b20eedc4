// Stand-in for the Pangle (CSJ) ad SDK: init keeps the config, start answers success on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean started;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(final Callback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    if (callback != null) {
                        callback.fail(-1, "init was not called");
                    }
                    return;
                }
                started = true;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** Later settings (the {@code data} string) replace the ones given at init. */
    public static void updateAdConfig(TTAdConfig update) {
        if (update == null) {
            return;
        }
        if (config == null) {
            config = update;
        } else if (update.getData() != null) {
            config.setData(update.getData());
        }
    }

    public static TTAdConfig getConfig() {
        return config;
    }
}
