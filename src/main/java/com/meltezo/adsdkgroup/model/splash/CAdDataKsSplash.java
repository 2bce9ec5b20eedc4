package com.meltezo.adsdkgroup.model.splash;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Kuaishou splash ad. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataKsSplash extends CAdSplashData<Object> {
    public CAdDataKsSplash(BaseAdRequestConfig config, AdCallBack<CAdSplashData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
