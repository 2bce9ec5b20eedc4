// Stand-in for the vivo ad SDK: init keeps the config and answers through the callback on the main looper.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private volatile VAdConfig config;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, final VAdConfig adConfig, final VInitCallback callback) {
        this.config = adConfig;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String mediaId = adConfig == null ? null : adConfig.getMediaId();
                if (mediaId == null || mediaId.isEmpty()) {
                    callback.failed(new VivoAdError(-1, "media id is empty"));
                } else {
                    callback.suceess();
                }
            }
        });
    }

    public VAdConfig getConfig() {
        return config;
    }
}
