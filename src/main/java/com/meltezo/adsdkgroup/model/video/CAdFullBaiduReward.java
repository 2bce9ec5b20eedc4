package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Baidu full-screen video. The Baidu ad SDK of this build has no loader for it, so a load reports onAdFail.
 */
public class CAdFullBaiduReward extends CAdVideoData<Object> {
    public CAdFullBaiduReward(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdVideoData> callBack) {
        super(config);
        noLoader(callBack, config);
    }
}
