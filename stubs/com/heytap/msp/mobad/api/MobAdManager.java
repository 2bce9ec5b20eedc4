// Stand-in for the OPPO (HeyTap) MobAd SDK: init keeps the app id and answers through the listener on the main looper.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();

    private volatile String appId;

    private MobAdManager() {
    }

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final String id, InitParams params, final IInitListener listener) {
        this.appId = id;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onFailed("app id is empty");
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVerName() {
        return "stand-in";
    }
}
