package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Baidu full-screen video (1289), played as a reward video: a completed video earns the reward.
 */
public class CAdFullBaiduReward extends CAdVideoData<FullScreenVideoAd> {
    private boolean loaded;

    public CAdFullBaiduReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new FullScreenVideoAd(activity, config.getPosId(), new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdFullBaiduReward.this);
            }

            @Override
            public void onAdFailed(String reason) {
                if (!loaded && callBack != null) callBack.onAdFail("baidu full screen fail " + reason);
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
                fireReward();
            }

            @Override
            public void onAdSkip(float playScale) {
                fireSkip();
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
