package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Kuaishou draw video. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoKsDraw extends CAdVideoData<Object> {
    public CAdVideoKsDraw(BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
