package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Ali (Noah) reward video. The Ali (Noah) ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdVideoAliReward extends CAdVideoData<Object> {
    public CAdVideoAliReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
