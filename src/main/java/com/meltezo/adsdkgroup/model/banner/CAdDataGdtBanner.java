package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * GDT banner (1068): the banner view GDT loaded replaces the container's content.
 */
public class CAdDataGdtBanner extends CAdData<UnifiedBannerView> {
    private boolean loaded;

    public CAdDataGdtBanner(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        adEntity = new UnifiedBannerView(activity, config.getPosId(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                if (!loaded) {
                    if (callBack != null) callBack.onAdFail("gdt banner fail " + error.getErrorCode() + error.getErrorMsg());
                } else {
                    fireRenderFail();
                }
            }

            @Override
            public void onADReceive() {
                loaded = true;
                if (callBack != null) callBack.onAdLoad(CAdDataGdtBanner.this);
            }

            @Override
            public void onADExposure() {
                fireShow();
            }

            @Override
            public void onADClicked() {
                fireClick(adEntity);
            }

            @Override
            public void onADClosed() {
                fireClose();
            }
        });
        adEntity.loadAD();
    }

    @Override
    public int getRenderType() {
        return 3;
    }

    @Override
    public int getMaterialType() {
        return MATERIAL_SDK_VIEW;
    }

    @Override
    public void renderTemplate(ViewGroup container) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.addView(adEntity);
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
