package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * GDT native ad (1011), drawn by the app from its title, description and picture; GDT binds it
 * into the app's container.
 */
public class CAdDataGdtNative extends CAdData<NativeUnifiedADData> {
    public CAdDataGdtNative(BaseAdRequestConfig config, NativeUnifiedADData ad) {
        super(config);
        this.adEntity = ad;
    }

    @Override
    public String getTitle() {
        return adEntity.getTitle();
    }

    @Override
    public String getDesc() {
        return adEntity.getDesc();
    }

    @Override
    public String getImageUrl() {
        return adEntity.getImgUrl();
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        adEntity.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                fireShow();
            }

            @Override
            public void onADClicked() {
                fireClick(null);
            }

            @Override
            public void onADError(AdError error) {
                fireRenderFail();
            }

            @Override
            public void onADStatusChanged() {
                if (adEventListener != null) adEventListener.onADStatusChanged();
            }
        });
        adEntity.bindAdToView(activity, container, null, clickViews);
    }

    @Override
    public void resume() {
        adEntity.resume();
    }

    @Override
    public void destroy() {
        adEntity.destroy();
    }
}
