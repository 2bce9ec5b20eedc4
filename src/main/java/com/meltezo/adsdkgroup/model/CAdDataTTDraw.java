package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.Collections;

/**
 * Pangle draw feed ad (1005): its view fills the container; its dislike (the user's close) goes
 * to the dislike listener.
 */
public class CAdDataTTDraw extends CAdData<TTDrawFeedAd> {
    public CAdDataTTDraw(BaseAdRequestConfig config, TTDrawFeedAd ad) {
        super(config);
        this.adEntity = ad;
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
        View view = adEntity.getAdView();
        container.removeAllViews();
        container.addView(view);
        adEntity.registerViewForInteraction(container, Collections.singletonList(view), null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View v, TTNativeAd ad) {
                fireClick(v);
            }

            @Override
            public void onAdCreativeClick(View v, TTNativeAd ad) {
                if (adEventListener != null) {
                    adEventListener.onAdCreativeClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                fireShow();
            }
        });
        if (container.getContext() instanceof Activity) {
            adEntity.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    fireDislike(position, value);
                }
            });
        }
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
