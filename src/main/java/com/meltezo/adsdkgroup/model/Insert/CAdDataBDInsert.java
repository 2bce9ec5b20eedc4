package com.meltezo.adsdkgroup.model.Insert;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * Baidu insert ad. The Baidu ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataBDInsert extends CAdData<Object> {
    public CAdDataBDInsert(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
