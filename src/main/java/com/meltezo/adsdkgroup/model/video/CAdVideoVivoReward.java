package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * vivo reward video (1095).
 */
public class CAdVideoVivoReward extends CAdVideoData<UnifiedVivoRewardVideoAd> {
    private boolean loaded;

    public CAdVideoVivoReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new UnifiedVivoRewardVideoAd(activity, new AdParams.Builder(config.getPosId()).build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdVideoVivoReward.this);
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                if (!loaded && callBack != null) callBack.onAdFail("vivo reward fail " + error.getCode() + error.getMsg());
            }

            @Override
            public void onAdClick() {
                fireClick(null);
            }

            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onAdClose() {
                fireClose();
            }

            @Override
            public void onRewardVerify() {
                fireReward();
            }
        });
        adEntity.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.showAd(activity);
    }
}
