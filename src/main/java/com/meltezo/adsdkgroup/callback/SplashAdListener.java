package com.meltezo.adsdkgroup.callback;

/**
 * Splash ad events.
 */
public interface SplashAdListener {
    void onAdTimeOver();

    void onAdShow();

    void onAdSkip();

    void onError(String msg);

    void onAdClicked();
}
