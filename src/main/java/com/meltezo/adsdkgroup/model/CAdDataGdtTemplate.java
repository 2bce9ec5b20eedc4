package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.utils.BArr;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT template (express) ad (1007/1057): its view replaces the container's content, then GDT
 * renders it; its close goes to the dislike listener.
 */
public class CAdDataGdtTemplate extends CAdData<NativeExpressADView> {
    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), config.getPosId(), new NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (BArr.empty(views)) {
                    if (callBack != null) callBack.onAdFail("gdt template empty");
                    return;
                }
                adEntity = views.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataGdtTemplate.this);
            }

            @Override
            public void onNoAD(AdError error) {
                if (callBack != null) callBack.onAdFail("gdt template fail " + error.getErrorCode() + error.getErrorMsg());
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                fireRenderFail();
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                fireShow();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                fireClick(view);
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                fireClose();
                fireDislike(0, "");
            }
        }).loadAD(1);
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
        adEntity.render();
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
