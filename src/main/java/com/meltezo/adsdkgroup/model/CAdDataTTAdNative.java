package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * Pangle feed ad (1002); Pangle renders its view (getAdEntity().getAdView()).
 */
public class CAdDataTTAdNative extends CAdData<TTFeedAd> {
    public CAdDataTTAdNative(BaseAdRequestConfig config, TTFeedAd ad) {
        super(config);
        this.adEntity = ad;
    }

    @Override
    public int getMaterialType() {
        return MATERIAL_SDK_VIEW;
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        adEntity.registerViewForInteraction(container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                fireClick(view);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdCreativeClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                fireShow();
            }
        });
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
