package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou full-screen video (1019). Played as a reward video (isReward), a video played to its
 * end earns the reward.
 */
public class CAdVideoKsFull extends CAdVideoData<KsFullScreenVideoAd> {
    private final boolean isReward;

    public CAdVideoKsFull(BaseAdRequestConfig config, boolean isReward, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        this.isReward = isReward;
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(KsManager.scene(config), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks full screen fail " + code + msg);
            }

            @Override
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads) {
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks full screen empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdVideoKsFull.this);
            }
        });
    }

    @Override
    public boolean isValid() {
        return adEntity != null && adEntity.isAdEnable();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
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
                if (isReward) {
                    fireReward();
                }
            }

            @Override
            public void onVideoPlayStart() {
                fireShow();
            }

            @Override
            public void onSkippedVideo() {
                fireSkip();
            }
        });
        adEntity.showFullScreenVideoAd(activity, null);
    }
}
