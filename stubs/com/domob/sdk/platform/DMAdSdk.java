// Stand-in for the Domob ad SDK: init keeps the config; loads answer on the main looper with placeholder ads for the code id.
package com.domob.sdk.platform;

import android.content.Context;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.common.config.DMConfig;
import com.domob.sdk.platform.interfaces.ad.DMRewardAdListener;
import com.domob.sdk.platform.interfaces.ad.DMSplashAdListener;
import com.domob.sdk.platform.interfaces.ad.DMTemplateAd;
import com.domob.sdk.platform.interfaces.nativead.DMLoadNativeAdListener;
import com.domob.sdk.platform.interfaces.nativead.DMNativeAd;

public class DMAdSdk {
    static final int ERROR_NOT_INIT = 1001;
    static final int ERROR_NO_CODE_ID = 1002;

    private static final DMAdSdk INSTANCE = new DMAdSdk();
    private static volatile DMConfig config;

    private DMAdSdk() {
    }

    public static DMAdSdk getInstance() {
        return INSTANCE;
    }

    /** The configuration given at init (a default one before). */
    public static DMConfig config() {
        DMConfig c = config;
        return c != null ? c : new DMConfig();
    }

    public void init(Context context, DMConfig dmConfig) {
        config = dmConfig;
    }

    /** Null when the request can be served, else the reason it fails. */
    private static String refusal(DMAdConfig adConfig) {
        if (config == null) {
            return "sdk is not initialised";
        }
        if (adConfig == null || adConfig.getCodeId() == null || adConfig.getCodeId().isEmpty()) {
            return "code id is empty";
        }
        return null;
    }

    private static int errorCode() {
        return config == null ? ERROR_NOT_INIT : ERROR_NO_CODE_ID;
    }

    public void loadFeedNativeAd(Context context, final DMAdConfig adConfig, final DMLoadNativeAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = refusal(adConfig);
                if (refusal != null) {
                    listener.onFailed(errorCode(), refusal);
                    return;
                }
                listener.onSuccess(new DMNativeAd(adConfig));
            }
        });
    }

    /** The reward template renders when the caller calls startRender(). */
    public void loadRewardVideoAdTemplate(Context context, final DMAdConfig adConfig, final DMRewardAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = refusal(adConfig);
                if (refusal != null) {
                    listener.onLoadFail(errorCode(), refusal);
                    return;
                }
                listener.onLoadSuccess(new DMTemplateAd(adConfig, listener));
            }
        });
    }

    /** The splash template renders when the caller calls startRender(). */
    public void loadSplashAdTemplate(Context context, final DMAdConfig adConfig, final DMSplashAdListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                String refusal = refusal(adConfig);
                if (refusal != null) {
                    listener.onLoadFail(errorCode(), refusal);
                    return;
                }
                listener.onLoadSuccess(new DMTemplateAd(adConfig, listener));
            }
        });
    }
}
