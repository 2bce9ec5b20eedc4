package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou reward video (1018).
 */
public class CAdVideoKsReward extends CAdVideoData<KsRewardVideoAd> {
    public CAdVideoKsReward(BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadRewardVideoAd(KsManager.scene(config), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks reward fail " + code + msg);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks reward empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdVideoKsReward.this);
            }
        });
    }

    @Override
    public boolean isValid() {
        return adEntity != null && adEntity.isAdEnable();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                fireClick(null);
            }

            @Override
            public void onPageDismiss() {
                fireClose();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
            }

            @Override
            public void onVideoPlayEnd() {
                fireComplete();
            }

            @Override
            public void onVideoPlayStart() {
                fireShow();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                fireSkip();
            }

            @Override
            public void onRewardVerify() {
                fireReward();
            }
        });
        adEntity.showRewardVideoAd(activity, null);
    }
}
