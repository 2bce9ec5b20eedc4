package com.meltezo.adsdkgroup.ks;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * Kuaishou native feed (1021). The Kuaishou ad SDK of this build has no loader for it, so a load
 * reports onAdFail.
 */
public class KsManager {
    private static final KsManager INSTANCE = new KsManager();

    public static KsManager getInstance() {
        return INSTANCE;
    }

    public void loadKsNative(BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        if (callBack != null) {
            callBack.onAdFail("adType:" + config.getAdType() + " network has no loader here");
        }
    }
}
