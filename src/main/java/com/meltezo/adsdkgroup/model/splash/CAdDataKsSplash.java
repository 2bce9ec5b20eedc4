package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;

/**
 * Kuaishou splash ad (1071): its view replaces the container's content on render.
 */
public class CAdDataKsSplash extends CAdSplashData<KsSplashScreenAd> {
    public CAdDataKsSplash(BaseAdRequestConfig config, final AdCallBack<CAdSplashData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadSplashScreenAd(KsManager.scene(config), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks splash fail " + code + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                adEntity = ad;
                if (callBack != null) callBack.onAdLoad(CAdDataKsSplash.this);
            }
        });
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        if (container == null) {
            if (splashAdListener != null) {
                splashAdListener.onError("splash container is null");
            }
            return;
        }
        container.removeAllViews();
        container.addView(adEntity.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (splashAdListener != null) splashAdListener.onAdClicked();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                if (splashAdListener != null) splashAdListener.onError("ks splash show fail " + code + msg);
            }

            @Override
            public void onAdShowEnd() {
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
            }

            @Override
            public void onAdShowStart() {
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onSkippedAd() {
                if (splashAdListener != null) splashAdListener.onAdSkip();
            }
        }));
    }
}
