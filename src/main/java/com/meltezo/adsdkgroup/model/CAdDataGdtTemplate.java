package com.meltezo.adsdkgroup.model;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * GDT template ad. The GDT ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataGdtTemplate extends CAdData<Object> {
    public CAdDataGdtTemplate(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
