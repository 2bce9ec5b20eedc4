package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.SplashAdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdBase;

/**
 * One loaded splash ad of any network; T is the network's ad object. renderSplash puts it into
 * the caller's container.
 */
public class CAdSplashData<T> extends CAdBase<T> {
    private long loadTime;
    protected SplashAdListener splashAdListener;

    protected CAdSplashData(BaseAdRequestConfig config) {
        super(config);
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public SplashAdListener getSplashAdListener() {
        return splashAdListener;
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public void renderSplash(Activity activity, ViewGroup container) {
    }
}
