package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Baidu reward video (1099), shown on the activity it was loaded with.
 */
public class CAdVideoBaiduReward extends CAdVideoData<RewardVideoAd> {
    private boolean loaded;

    public CAdVideoBaiduReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new RewardVideoAd(activity, config.getPosId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdVideoBaiduReward.this);
            }

            @Override
            public void onAdFailed(String reason) {
                if (!loaded && callBack != null) callBack.onAdFail("baidu reward fail " + reason);
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onAdClick() {
                fireClick(null);
            }

            @Override
            public void playCompletion() {
                fireComplete();
            }

            @Override
            public void onRewardVerify(boolean verified) {
                if (verified) {
                    fireReward();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                fireClose();
            }
        });
        adEntity.load();
    }

    @Override
    public boolean isValid() {
        return adEntity.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.show();
    }
}
