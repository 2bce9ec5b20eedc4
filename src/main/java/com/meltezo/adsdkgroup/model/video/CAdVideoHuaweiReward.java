package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Huawei reward video (1098).
 */
public class CAdVideoHuaweiReward extends CAdVideoData<RewardAd> {
    public CAdVideoHuaweiReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new RewardAd(activity, config.getPosId());
        adEntity.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                if (callBack != null) callBack.onAdLoad(CAdVideoHuaweiReward.this);
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                if (callBack != null) callBack.onAdFail("huawei reward fail " + errorCode);
            }
        });
    }

    @Override
    public boolean isValid() {
        return adEntity.isLoaded();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.show(activity, new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                fireShow();
            }

            @Override
            public void onRewarded(Reward reward) {
                fireReward();
            }

            @Override
            public void onRewardAdClosed() {
                fireClose();
            }
        });
    }
}
