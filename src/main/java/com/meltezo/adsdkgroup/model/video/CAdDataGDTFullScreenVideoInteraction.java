package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.gdt.GDTIdService;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT full-screen video interstitial (1084). Played as a reward video (isReward), watching it to
 * the close earns the reward.
 */
public class CAdDataGDTFullScreenVideoInteraction extends CAdVideoData<UnifiedInterstitialAD> {
    private final boolean isReward;
    private boolean loaded;

    public CAdDataGDTFullScreenVideoInteraction(Activity activity, final BaseAdRequestConfig config, boolean isReward,
                                                final AdCallBack<CAdVideoData> callBack) {
        super(config);
        this.isReward = isReward;
        adEntity = new UnifiedInterstitialAD(activity, config.getPosId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (GDTIdService.isGdtRepeat(adEntity, config)) {
                    if (callBack != null) callBack.onAdFail("gdt full screen repeat");
                    return;
                }
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdDataGDTFullScreenVideoInteraction.this);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                if (!loaded && callBack != null) {
                    callBack.onAdFail("gdt full screen fail " + error.getErrorCode() + error.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                fireShow();
            }

            @Override
            public void onADClicked() {
                fireClick(null);
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                if (CAdDataGDTFullScreenVideoInteraction.this.isReward) {
                    fireReward();
                }
                fireClose();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        adEntity.loadFullScreenAD();
    }

    @Override
    public boolean isValid() {
        return adEntity.isValid();
    }

    @Override
    public void showAd(Activity activity) {
        adEntity.showFullScreenAD(activity);
    }
}
