package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.tt.TTManager;

/**
 * Pangle interstitial (1061): Pangle's interstitial is loaded as a full-screen ad and shown over
 * the activity.
 */
public class CAdDataTTInsert extends CAdData<TTFullScreenVideoAd> {
    public CAdDataTTInsert(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        TTManager.getInstance().getTT(config).loadFullScreenVideoAd(new AdCallBack<TTFullScreenVideoAd>() {
            @Override
            public void onAdLoad(TTFullScreenVideoAd ad) {
                adEntity = ad;
                if (callBack != null) callBack.onAdLoad(CAdDataTTInsert.this);
            }

            @Override
            public void onAdFail(String error) {
                if (callBack != null) callBack.onAdFail(error);
            }
        });
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public void renderScreen(Activity activity) {
        adEntity.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onAdVideoBarClick() {
                fireClick(null);
            }

            @Override
            public void onAdClose() {
                fireClose();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
        adEntity.showFullScreenVideoAd(activity);
    }
}
