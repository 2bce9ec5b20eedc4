package com.meltezo.adsdkgroup.model;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou draw ad (1020): its view fills the container; its close goes to the dislike listener.
 */
public class CAdDataKsDraw extends CAdData<KsDrawAd> {
    public CAdDataKsDraw(BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadDrawAd(KsManager.scene(config), new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks draw empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataKsDraw.this);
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

    @Override
    public int getMaterialType() {
        return MATERIAL_SDK_VIEW;
    }

    @Override
    public void renderDraw(ViewGroup container) {
        if (container == null) {
            return;
        }
        adEntity.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                fireClick(null);
            }

            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onVideoPlayStart() {
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onVideoPlayError() {
                fireRenderFail();
            }

            @Override
            public void onDislikeClicked() {
                fireClose();
                fireDislike(0, "");
            }
        });
        container.removeAllViews();
        container.addView(adEntity.getDrawView(container.getContext()));
    }
}
