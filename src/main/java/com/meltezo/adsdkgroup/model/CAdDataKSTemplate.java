package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou template (config feed) ad (1090): its view replaces the container's content; its
 * dislike (the user's close) goes to the dislike listener.
 */
public class CAdDataKSTemplate extends CAdData<KsFeedAd> {
    public CAdDataKSTemplate(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadConfigFeedAd(KsManager.scene(config), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks template fail " + code + msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks template empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataKSTemplate.this);
            }
        });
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
        adEntity.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                fireClick(null);
            }

            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onDislikeClicked() {
                fireClose();
                fireDislike(0, "");
            }
        });
        container.removeAllViews();
        container.addView(adEntity.getFeedView(container.getContext()));
    }
}
