package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * Baidu express interstitial (1101), shown by Baidu over the activity.
 */
public class CAdDataBDInsert extends CAdData<ExpressInterstitialAd> {
    private boolean loaded;

    public CAdDataBDInsert(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        adEntity = new ExpressInterstitialAd(activity, config.getPosId());
        adEntity.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdDataBDInsert.this);
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                fail(errorCode, message);
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                fail(errorCode, message);
            }

            private void fail(int errorCode, String message) {
                if (!loaded) {
                    if (callBack != null) callBack.onAdFail("baidu insert fail " + errorCode + message);
                } else {
                    fireRenderFail();
                }
            }

            @Override
            public void onADExposed() {
                fireShow();
            }

            @Override
            public void onADExposureFailed() {
                fireRenderFail();
            }

            @Override
            public void onAdClick() {
                fireClick(null);
            }

            @Override
            public void onAdClose() {
                fireClose();
            }
        });
        adEntity.load();
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public void renderScreen(Activity activity) {
        adEntity.show(activity);
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
