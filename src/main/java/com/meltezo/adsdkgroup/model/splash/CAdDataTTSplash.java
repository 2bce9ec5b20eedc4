package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Pangle splash ad (1001).
 */
public class CAdDataTTSplash extends CAdSplashData<CSJSplashAd> {
    public CAdDataTTSplash(BaseAdRequestConfig config, CSJSplashAd ad) {
        super(config);
        this.adEntity = ad;
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        if (container == null) {
            if (splashAdListener != null) {
                splashAdListener.onError("splash container is null");
            }
            return;
        }
        adEntity.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                if (splashAdListener != null) splashAdListener.onAdClicked();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (splashAdListener == null) {
                    return;
                }
                if (closeType == CSJSplashAd.CLOSE_TYPE_COUNT_DOWN_OVER) {
                    splashAdListener.onAdTimeOver();
                } else {
                    splashAdListener.onAdSkip();
                }
            }
        });
        adEntity.showSplashView(container);
    }
}
