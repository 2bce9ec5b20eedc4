package com.meltezo.adsdkgroup.callback;

import android.view.View;

/**
 * Events of an image, insert, banner or template ad.
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClose();

    void timeOver();

    void onAdClick(View view);

    void onAdCreativeClick();

    void onAdTick(long millisUntilFinished);

    void onAdSkip();

    void onRenderFail();

    void onADStatusChanged();

    void onApiClose();
}
