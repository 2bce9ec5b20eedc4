package com.meltezo.adsdkgroup.callback;

/**
 * Result of a cache lookup.
 */
public interface CacheCallBack<T> {
    void loaded(T t);

    void loadMore(int noCacheCount);

    void noCache();

    void noConfig();
}
