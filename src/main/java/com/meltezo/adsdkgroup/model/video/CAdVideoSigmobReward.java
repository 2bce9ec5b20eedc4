package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

/**
 * Sigmob reward video (1094).
 */
public class CAdVideoSigmobReward extends CAdVideoData<WindRewardVideoAd> {
    private boolean loaded;

    public CAdVideoSigmobReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new WindRewardVideoAd(new WindRewardAdRequest(config.getPosId(), null, null));
        adEntity.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdVideoSigmobReward.this);
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                if (!loaded && callBack != null) callBack.onAdFail("sigmob reward fail " + error.getErrorCode() + error.getMessage());
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                fireShow();
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                fireComplete();
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                fireClick(null);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo info, String placementId) {
                if (info.isReward()) {
                    fireReward();
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                fireClose();
            }

            @Override
            public void onRewardAdPlayError(WindAdError error, String placementId) {
            }
        });
        adEntity.loadAd();
    }

    @Override
    public boolean isValid() {
        return adEntity.isReady();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.show(null);
    }
}
