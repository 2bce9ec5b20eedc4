package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT splash ad (1006): fetched on load, shown into the container on render.
 */
public class CAdDataGdtSplash extends CAdSplashData<SplashAD> {
    private boolean loaded;

    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdSplashData> callBack) {
        super(config);
        adEntity = new SplashAD(activity, config.getPosId(), new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdDataGdtSplash.this);
            }

            @Override
            public void onNoAD(AdError error) {
                String msg = "gdt splash fail " + error.getErrorCode() + error.getErrorMsg();
                if (!loaded) {
                    if (callBack != null) callBack.onAdFail(msg);
                } else if (splashAdListener != null) {
                    splashAdListener.onError(msg);
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                if (splashAdListener != null) splashAdListener.onAdShow();
            }

            @Override
            public void onADClicked() {
                if (splashAdListener != null) splashAdListener.onAdClicked();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADDismissed() {
                if (splashAdListener != null) splashAdListener.onAdTimeOver();
            }
        }, 0);
        adEntity.fetchAdOnly();
    }

    @Override
    public void renderSplash(Activity activity, ViewGroup container) {
        if (container == null) {
            if (splashAdListener != null) {
                splashAdListener.onError("splash container is null");
            }
            return;
        }
        adEntity.showAd(container);
    }
}
