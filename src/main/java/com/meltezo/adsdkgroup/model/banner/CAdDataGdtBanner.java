package com.meltezo.adsdkgroup.model.banner;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;

/**
 * GDT banner ad. The GDT ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataGdtBanner extends CAdData<Object> {
    public CAdDataGdtBanner(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
