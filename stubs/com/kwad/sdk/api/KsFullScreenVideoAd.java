// Stand-in for the Kuaishou ad SDK: a full-screen video; showing covers the activity with a placeholder, then start, end, dismissed.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd extends StandInVideo {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A video plays once; a second call reports a play error. */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        playOnce(activity, () -> l.onVideoPlayError(-1, 0), l::onAdClicked, () -> {
            l.onVideoPlayStart();
            l.onVideoPlayEnd();
        }, l::onPageDismiss);
    }
}
