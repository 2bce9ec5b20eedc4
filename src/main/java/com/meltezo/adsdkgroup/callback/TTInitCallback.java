package com.meltezo.adsdkgroup.callback;

/**
 * Outcome of the Pangle (TT) init.
 */
public interface TTInitCallback {
    void onTTInitCallback(boolean success);

    void onFailed(String msg);
}
