package com.meltezo.adsdkgroup.model.video;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * Pangle draw video (1005/1029 feed, 1017 template): rendered by the app in a view, so its
 * render type is 2 and showAd does nothing.
 */
public class CAdVideoTTDraw extends CAdVideoData<Object> {
    public CAdVideoTTDraw(BaseAdRequestConfig config, Object ad) {
        super(config);
        this.adEntity = ad;
    }

    @Override
    public int getRenderType() {
        return 2;
    }
}
