package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Pangle template (express) ad: 1014 as a template, 1017 as a draw template. Once Pangle has
 * rendered it, its view replaces the container's content; its dislike (the user's close) goes
 * to the dislike listener.
 */
public class CAdDataTTTemplate extends CAdData<TTNativeExpressAd> {
    private final boolean draw;

    public CAdDataTTTemplate(BaseAdRequestConfig config, TTNativeExpressAd ad, boolean draw) {
        super(config);
        this.adEntity = ad;
        this.draw = draw;
    }

    @Override
    public int getRenderType() {
        return draw ? 2 : 3;
    }

    @Override
    public int getMaterialType() {
        return MATERIAL_SDK_VIEW;
    }

    @Override
    public void renderTemplate(final ViewGroup container) {
        if (container == null) {
            return;
        }
        adEntity.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                container.removeAllViews();
                container.addView(view);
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
        adEntity.render();
    }

    @Override
    public void renderDraw(ViewGroup container) {
        renderTemplate(container);
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
