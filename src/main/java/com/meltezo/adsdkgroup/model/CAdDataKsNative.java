package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou native ad (1021), drawn by the app from its name, description and first picture;
 * Kuaishou takes the clicks on its views.
 */
public class CAdDataKsNative extends CAdData<KsNativeAd> {
    public CAdDataKsNative(BaseAdRequestConfig config, KsNativeAd ad) {
        super(config);
        this.adEntity = ad;
    }

    @Override
    public String getTitle() {
        return adEntity.getProductName();
    }

    @Override
    public String getDesc() {
        return adEntity.getAdDescription();
    }

    @Override
    public String getImageUrl() {
        List<KsImage> images = adEntity.getImageList();
        return BArr.empty(images) ? "" : images.get(0).getImageUrl();
    }

    @Override
    public void registerClickView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews) {
        adEntity.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                fireClick(view);
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                fireShow();
            }
        });
    }
}
