package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Kuaishou template ad. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataKSTemplate extends CAdData<Object> {
    public CAdDataKSTemplate(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
