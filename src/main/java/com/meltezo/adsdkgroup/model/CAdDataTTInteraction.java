package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.tt.TTManager;
import com.meltezo.adsdkgroup.utils.BArr;
import com.meltezo.adsdkgroup.utils.Ui;

import java.util.List;

/**
 * Pangle interaction (express popup) ad (1081): once Pangle has rendered it, it is shown over the
 * activity.
 */
public class CAdDataTTInteraction extends CAdData<TTNativeExpressAd> {
    public CAdDataTTInteraction(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(config.getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(Ui.px2dip(Ui.getScreenWidth()), 0)
                .build();
        TTManager.getInstance().getTT(config).getTtAdNative().loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callBack != null) callBack.onAdFail("tt interaction fail " + code + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("tt interaction empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataTTInteraction.this);
            }
        });
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public int getMaterialType() {
        return MATERIAL_SDK_VIEW;
    }

    @Override
    public void renderScreen(final Activity activity) {
        adEntity.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                fireClose();
            }

            @Override
            public void onAdClicked(View view, int type) {
                fireClick(view);
            }

            @Override
            public void onAdShow(View view, int type) {
                fireShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                fireRenderFail();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                adEntity.showInteractionExpressAd(activity);
            }
        });
        adEntity.render();
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
