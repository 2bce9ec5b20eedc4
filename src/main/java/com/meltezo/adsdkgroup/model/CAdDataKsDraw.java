package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Kuaishou draw ad. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdDataKsDraw extends CAdData<Object> {
    public CAdDataKsDraw(BaseAdRequestConfig config, AdCallBack<CAdData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
