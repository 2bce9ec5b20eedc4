// Stand-in for the Kuaishou ad SDK: a reward video; showing covers the activity with a placeholder, then start, end, reward, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsRewardVideoAd extends StandInVideo {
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

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A video plays once; a second call reports a play error. */
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        playOnce(activity, () -> l.onVideoPlayError(-1, 0), l::onAdClicked, () -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
            l.onRewardVerify();
        }, l::onPageDismiss);
    }
}
