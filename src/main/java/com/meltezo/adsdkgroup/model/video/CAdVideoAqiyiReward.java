package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * iQiyi reward video. The iQiyi ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoAqiyiReward extends CAdVideoData<Object> {
    public CAdVideoAqiyiReward(BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
