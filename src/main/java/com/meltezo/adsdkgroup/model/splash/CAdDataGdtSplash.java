package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * GDT splash ad. The GDT ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataGdtSplash extends CAdSplashData<Object> {
    public CAdDataGdtSplash(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdSplashData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
