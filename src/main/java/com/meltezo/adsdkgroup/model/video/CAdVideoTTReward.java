package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.tt.TTManager;

/**
 * Pangle reward video (1003, template 1015).
 */
public class CAdVideoTTReward extends CAdVideoData<TTRewardVideoAd> {
    public CAdVideoTTReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        TTManager.getInstance().getTT(config).loadRewardVideoAd(new AdCallBack<TTRewardVideoAd>() {
            @Override
            public void onAdLoad(TTRewardVideoAd ad) {
                adEntity = ad;
                if (callBack != null) callBack.onAdLoad(CAdVideoTTReward.this);
            }

            @Override
            public void onAdFail(String error) {
                if (callBack != null) callBack.onAdFail(error);
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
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
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                if (isRewardValid) {
                    fireReward();
                }
            }

            @Override
            public void onSkippedVideo() {
                fireSkip();
            }
        });
        adEntity.showRewardVideoAd(activity);
    }
}
