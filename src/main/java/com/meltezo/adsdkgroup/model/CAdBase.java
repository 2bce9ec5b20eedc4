package com.meltezo.adsdkgroup.model;

import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;

/**
 * What every loaded ad holds, whatever its kind: its request config, the network's ad object (T)
 * and whether it came from the cache.
 */
public abstract class CAdBase<T> {
    protected final BaseAdRequestConfig config;
    protected T adEntity;
    private boolean cache;

    protected CAdBase(BaseAdRequestConfig config) {
        this.config = config;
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
}
