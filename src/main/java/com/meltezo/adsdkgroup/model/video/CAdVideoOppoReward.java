package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * OPPO reward video. The OPPO ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoOppoReward extends CAdVideoData<Object> {
    public CAdVideoOppoReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
