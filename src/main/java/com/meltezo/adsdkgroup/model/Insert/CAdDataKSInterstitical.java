package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.ks.KsManager;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou interstitial (1087/1187), shown by Kuaishou over the activity.
 */
public class CAdDataKSInterstitical extends CAdData<KsInterstitialAd> {
    public CAdDataKSInterstitical(Activity activity, BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        super(config);
        KsAdSDK.getLoadManager().loadInterstitialAd(KsManager.scene(config), new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks insert fail " + code + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                if (BArr.empty(ads)) {
                    if (callBack != null) callBack.onAdFail("ks insert empty");
                    return;
                }
                adEntity = ads.get(0);
                if (callBack != null) callBack.onAdLoad(CAdDataKSInterstitical.this);
            }
        });
    }

    @Override
    public int getRenderType() {
        return 4;
    }

    @Override
    public void renderScreen(Activity activity) {
        adEntity.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                fireClick(null);
            }

            @Override
            public void onAdShow() {
                fireShow();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onPageDismiss() {
                fireClose();
            }
        });
        adEntity.showInterstitialAd(activity, null);
    }
}
