package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * Pangle banner ad. The Pangle ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataTTBanner extends CAdData<Object> {
    public CAdDataTTBanner(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
