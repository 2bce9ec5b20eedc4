package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Kuaishou full-screen video. The Kuaishou ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoKsFull extends CAdVideoData<Object> {
    public CAdVideoKsFull(BaseAdRequestConfig config, boolean isReward, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
