package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * OPPO reward video (1093), shown on the activity it was loaded with.
 */
public class CAdVideoOppoReward extends CAdVideoData<RewardVideoAd> {
    private boolean loaded;

    public CAdVideoOppoReward(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new RewardVideoAd(activity, config.getPosId(), new IRewardVideoAdListener() {
            @Override
            public void onAdSuccess() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdVideoOppoReward.this);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                if (!loaded && callBack != null) callBack.onAdFail("oppo reward fail " + code + msg);
            }

            @Override
            public void onAdClick(long currentPosition) {
                fireClick(null);
            }

            @Override
            public void onVideoPlayStart() {
                fireShow();
            }

            @Override
            public void onVideoPlayComplete() {
                fireComplete();
            }

            @Override
            public void onVideoPlayClose(long currentPosition) {
                fireClose();
            }

            @Override
            public void onReward(Object... data) {
                fireReward();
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
        adEntity.showAd();
    }
}
