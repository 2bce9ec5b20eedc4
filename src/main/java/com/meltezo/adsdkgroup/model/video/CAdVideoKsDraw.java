package com.meltezo.adsdkgroup.model.video;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou draw video (1020): rendered by the app in a view, so its render type is 2 and showAd
 * does nothing.
 */
public class CAdVideoKsDraw extends CAdVideoData<KsDrawAd> {
    public CAdVideoKsDraw(BaseAdRequestConfig config, final AdCallBack<CAdVideoData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadDrawAd(KsManager.scene(config), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks draw empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdVideoKsDraw.this);
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks draw fail " + code + msg);
            }
        });
    }

    @Override
    public int getRenderType() {
        return 2;
    }
}
