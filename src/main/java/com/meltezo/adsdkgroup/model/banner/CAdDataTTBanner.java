package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataTTTemplate;
import com.meltezo.adsdkgroup.tt.TTManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Pangle banner (1067), an express ad of the request's size: rendered like a template, its view
 * replaces the container's content.
 */
public class CAdDataTTBanner extends CAdDataTTTemplate {
    public CAdDataTTBanner(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config, null, false);
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(config.getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(config.getAdWidth(), config.getAdHight())
                .build();
        TTManager.getInstance().getTT(config).getTtAdNative().loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callBack != null) callBack.onAdFail("tt banner fail " + code + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("tt banner empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataTTBanner.this);
            }
        });
    }
}
