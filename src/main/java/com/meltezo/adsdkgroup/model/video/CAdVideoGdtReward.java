package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.gdt.GDTIdService;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * GDT reward video (1008/1072). An ad GDT has already served (same request id) is refused.
 */
public class CAdVideoGdtReward extends CAdVideoData<RewardVideoAD> {
    private boolean loaded;

    public CAdVideoGdtReward(Activity activity, final BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        adEntity = new RewardVideoAD(activity, config.getPosId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (GDTIdService.isGdtRepeat(adEntity, config)) {
                    if (callBack != null) callBack.onAdFail("gdt reward repeat");
                    return;
                }
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdVideoGdtReward.this);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                fireShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> info) {
                fireReward();
            }

            @Override
            public void onADClick() {
                fireClick(null);
            }

            @Override
            public void onVideoComplete() {
                fireComplete();
            }

            @Override
            public void onADClose() {
                fireClose();
            }

            @Override
            public void onError(AdError error) {
                if (!loaded && callBack != null) {
                    callBack.onAdFail("gdt reward fail " + error.getErrorCode() + error.getErrorMsg());
                }
            }
        });
        adEntity.loadAD();
    }

    @Override
    public boolean isValid() {
        return adEntity.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.showAD(activity);
    }
}
