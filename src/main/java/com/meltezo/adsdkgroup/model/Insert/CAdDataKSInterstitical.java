package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * Kuaishou interstitial ad. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataKSInterstitical extends CAdData<Object> {
    public CAdDataKSInterstitical(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
