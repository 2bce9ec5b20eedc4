package com.meltezo.adsdkgroup.callback;

/**
 * Result of one ad load: the wrapped ad, or the reason it failed.
 */
public interface AdCallBack<T> {
    void onAdLoad(T t);

    void onAdFail(String error);
}
