package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.callback.AdEventListener;
import com.meltezo.adsdkgroup.callback.DislikeListener;
import com.meltezo.adsdkgroup.callback.DownLoadListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * One loaded image, insert, banner or template ad of any network; T is the network's ad object.
 * Render types: 1 native, 2 draw, 3 template, 4 screen (the network shows it over the activity).
 */
public class CAdData<T> {
    public static class InteractionType {
        public static final int BROWSER = 2;
        public static final int DOWNLOAD = 4;
    }

    /** Material type of an ad whose view the network renders itself. */
    public static final int MATERIAL_SDK_VIEW = 10001;

    protected final BaseAdRequestConfig config;
    protected T adEntity;
    private boolean cache;
    protected AdEventListener adEventListener;
    protected DislikeListener dislikeListener;
    protected DownLoadListener downLoadListener;

    protected CAdData(BaseAdRequestConfig config) {
        this.config = config;
    }

    /** Reports that this build has no loader for the network of this ad type. */
    protected static void noLoader(AdCallBack callBack, BaseAdRequestConfig config) {
        if (callBack != null) {
            callBack.onAdFail("adType:" + config.getAdType() + " network has no loader here");
        }
    }

    public BaseAdRequestConfig getConfig() {
        return config;
    }

    public T getAdEntity() {
        return adEntity;
    }

    public Integer getECPM() {
        return config.getAdExt() == null ? null : config.getAdExt().ecpm;
    }

    public int getAdType() {
        return config.getAdType();
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public int getRenderType() {
        return 1;
    }

    public String getTitle() {
        return "";
    }

    public String getDesc() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public int getMaterialType() {
        return 0;
    }

    public int getInteractionType() {
        return InteractionType.BROWSER;
    }

    public void renderScreen(Activity activity) {
    }

    public void renderTemplate(ViewGroup container) {
    }

    public void renderDraw(ViewGroup container) {
    }

    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
    }

    public void destroy() {
    }

    public void resume() {
    }

    public AdEventListener getAdEventListener() {
        return adEventListener;
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public DislikeListener getDislikeListener() {
        return dislikeListener;
    }

    public void setDislikeListener(DislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    public void setDownLoadListener(DownLoadListener downLoadListener) {
        this.downLoadListener = downLoadListener;
    }

    protected void fireShow() {
        if (adEventListener != null) {
            adEventListener.onAdShow();
        }
    }

    protected void fireClick(View view) {
        if (adEventListener != null) {
            adEventListener.onAdClick(view);
        }
    }

    protected void fireClose() {
        if (adEventListener != null) {
            adEventListener.onAdClose();
        }
    }

    protected void fireRenderFail() {
        if (adEventListener != null) {
            adEventListener.onRenderFail();
        }
    }
}
