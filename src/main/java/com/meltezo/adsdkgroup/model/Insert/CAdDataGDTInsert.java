package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.gdt.GDTIdService;
import com.meltezo.adsdkgroup.model.CAdData;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * GDT interstitial (1062/1073), shown by GDT over the activity. An ad GDT has already served
 * (same request id) is refused.
 */
public class CAdDataGDTInsert extends CAdData<UnifiedInterstitialAD> {
    private boolean loaded;

    public CAdDataGDTInsert(Activity activity, final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        adEntity = new UnifiedInterstitialAD(activity, config.getPosId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (GDTIdService.isGdtRepeat(adEntity, config)) {
                    if (callBack != null) callBack.onAdFail("gdt insert repeat");
                    return;
                }
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdDataGDTInsert.this);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                if (!loaded) {
                    if (callBack != null) callBack.onAdFail("gdt insert fail " + error.getErrorCode() + error.getErrorMsg());
                } else {
                    fireRenderFail();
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
                fireClose();
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
                fireRenderFail();
            }
        });
        adEntity.loadAD();
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public void renderScreen(Activity activity) {
        adEntity.show(activity);
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
