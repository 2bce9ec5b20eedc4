// Stand-in for the Kuaishou ad SDK: a reward video; showing covers the activity with a placeholder, then start, end, reward, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;
    private boolean enable = true;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return enable;
    }

    /** A video plays once; a second call reports a play error. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (!enable) {
            l.onVideoPlayError(-1, 0);
            return;
        }
        enable = false;
        StandIn.play(activity, new Runnable() {
            @Override
            public void run() {
                l.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onVideoPlayStart();
                l.onVideoPlayEnd();
                l.onRewardVerify();
            }
        }, new Runnable() {
            @Override
            public void run() {
                l.onPageDismiss();
            }
        });
    }
}
