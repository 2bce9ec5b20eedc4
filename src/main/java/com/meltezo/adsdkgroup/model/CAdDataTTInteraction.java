package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Pangle interaction ad. The Pangle ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataTTInteraction extends CAdData<Object> {
    public CAdDataTTInteraction(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
