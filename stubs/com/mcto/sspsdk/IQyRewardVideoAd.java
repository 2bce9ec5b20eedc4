// Stand-in for the iQiyi SSP ad SDK: a reward video; its player is not rebuilt, showing plays through shown, complete, reward, closed.
package com.mcto.sspsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IQyRewardVideoAd {
    public interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onRewardVerify();

        void onAdClose();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private IAdInteractionListener listener;

    IQyRewardVideoAd() {
    }

    public void setRewardVideoAdInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final IAdInteractionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardVerify();
                    l.onAdClose();
                }
            }
        });
    }
}
