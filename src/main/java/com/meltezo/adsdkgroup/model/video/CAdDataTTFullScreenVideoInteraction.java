package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.tt.TTManager;

/**
 * Pangle full-screen video (1004/1016, interaction 1083). Played as a reward video (isReward), a
 * completed video earns the reward.
 */
public class CAdDataTTFullScreenVideoInteraction extends CAdVideoData<TTFullScreenVideoAd> {
    private final boolean isReward;

    public CAdDataTTFullScreenVideoInteraction(Activity activity, BaseAdRequestConfig config, boolean isReward,
                                               final AdCallBack<CAdVideoData> callBack) {
        super(config);
        this.isReward = isReward;
        TTManager.getInstance().getTT(config).loadFullScreenVideoAd(new AdCallBack<TTFullScreenVideoAd>() {
            @Override
            public void onAdLoad(TTFullScreenVideoAd ad) {
                adEntity = ad;
                if (callBack != null) callBack.onAdLoad(CAdDataTTFullScreenVideoInteraction.this);
            }

            @Override
            public void onAdFail(String error) {
                if (callBack != null) callBack.onAdFail(error);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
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
                fireComplete();
                if (isReward) {
                    fireReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                fireSkip();
            }
        });
        adEntity.showFullScreenVideoAd(activity);
    }
}
