package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Huawei reward video. The Huawei ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoHuaweiReward extends CAdVideoData<Object> {
    public CAdVideoHuaweiReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
