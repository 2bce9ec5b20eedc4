package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * iQiyi reward video (1200).
 */
public class CAdVideoAqiyiReward extends CAdVideoData<IQyRewardVideoAd> {
    public CAdVideoAqiyiReward(BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        QySdk.getAdClient().createAdNative(AdSDK.instance().getApplication())
                .loadRewardVideoAd(QyAdSlot.newQyAdSlot().codeId(config.getPosId()).build(), new IQYNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code) {
                        if (callBack != null) callBack.onAdFail("iqiyi reward fail " + code);
                    }

                    @Override
                    public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                        adEntity = ad;
                        if (callBack != null) callBack.onAdLoad(CAdVideoAqiyiReward.this);
                    }

                    @Override
                    public void onVideoCached() {
                    }
                });
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onAdClick() {
                fireClick(null);
            }

            @Override
            public void onVideoComplete() {
                fireComplete();
            }

            @Override
            public void onRewardVerify() {
                fireReward();
            }

            @Override
            public void onAdClose() {
                fireClose();
            }
        });
        adEntity.showRewardVideoAd(activity);
    }
}
