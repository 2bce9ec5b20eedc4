package com.meltezo.adsdkgroup.ks;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.CAdDataKsNative;
import com.meltezo.adsdkgroup.utils.BArr;

import java.util.List;

/**
 * Kuaishou requests: the scene of a slot, and the native feed (1021) wrapped into CAdDataKsNative.
 */
public class KsManager {
    private static final KsManager INSTANCE = new KsManager();

    public static KsManager getInstance() {
        return INSTANCE;
    }

    /** Kuaishou slot ids are numbers; an empty or other id asks for slot 0, which Kuaishou refuses. */
    public static KsScene scene(BaseAdRequestConfig config) {
        long posId;
        try {
            posId = Long.parseLong(config.getPosId());
        } catch (NumberFormatException e) {
            posId = 0;
        }
        return new KsScene.Builder(posId).adNum(1).build();
    }

    public void loadKsNative(final BaseAdRequestConfig config, final AdCallBack<CAdData> callBack) {
        KsAdSDK.getLoadManager().loadNativeAd(scene(config), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onAdFail("ks native fail " + code + msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> ads) {
                if (callBack == null) {
                    return;
                }
                if (BArr.empty(ads)) {
                    callBack.onAdFail("ks native empty");
                } else {
                    callBack.onAdLoad(new CAdDataKsNative(config, ads.get(0)));
                }
            }
        });
    }
}
