package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdEventListener;
import com.meltezo.adsdkgroup.callback.DislikeListener;
import com.meltezo.adsdkgroup.callback.DownLoadListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

import java.util.List;

/**
 * One loaded image, insert, banner or template ad of any network; T is the network's ad object.
 * Render types: 1 native, 2 draw, 3 template, 4 screen (the network shows it over the activity).
 */
public class CAdData<T> extends CAdBase<T> {
    public static class InteractionType {
        public static final int BROWSER = 2;
        public static final int DOWNLOAD = 4;
    }

    /** Material type of an ad whose view the network renders itself. */
    public static final int MATERIAL_SDK_VIEW = 10001;

    protected AdEventListener adEventListener;
    protected DislikeListener dislikeListener;
    protected DownLoadListener downLoadListener;

    protected CAdData(BaseAdRequestConfig config) {
        super(config);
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

    protected void fireDislike(int position, String value) {
        if (dislikeListener != null) {
            dislikeListener.onSelected(position, value);
        }
    }

    protected void fireRenderFail() {
        if (adEventListener != null) {
            adEventListener.onRenderFail();
        }
    }
}
