// Stand-in for the Tencent GDT ad SDK: init keeps the app id, start answers success on the main looper.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.StandIn;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static volatile String appId;
    private static volatile boolean started;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(final OnStartListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (StandIn.empty(appId)) {
                    if (listener != null) {
                        listener.onStartFailed(new IllegalStateException("app id is empty"));
                    }
                    return;
                }
                started = true;
                if (listener != null) {
                    listener.onStartSuccess();
                }
            }
        });
    }

    public static boolean isStarted() {
        return started;
    }

    public static String getAppId() {
        return appId;
    }
}
