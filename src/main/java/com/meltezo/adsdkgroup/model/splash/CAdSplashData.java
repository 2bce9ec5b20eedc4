package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.callback.SplashAdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * One loaded splash ad of any network; T is the network's ad object. renderSplash puts it into
 * the caller's container.
 */
public class CAdSplashData<T> {
    protected final BaseAdRequestConfig config;
    protected T adEntity;
    private boolean cache;
    private long loadTime;
    protected SplashAdListener splashAdListener;

    protected CAdSplashData(BaseAdRequestConfig config) {
        this.config = config;
    }

    /** Reports that this build has no loader for the network of this ad type. */
    protected static void noLoader(AdCallBack callBack, BaseAdRequestConfig config) {
        if (callBack != null) {
            callBack.onAdFail("adType:" + config.getAdType() + " network has no loader here");
        }
    }

    public BaseAdRequestConfig getConfig() {
        return config;
    }

    public T getAdEntity() {
        return adEntity;
    }

    public Integer getECPM() {
        return config.getAdExt() == null ? null : config.getAdExt().ecpm;
    }

    public int getAdType() {
        return config.getAdType();
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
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
