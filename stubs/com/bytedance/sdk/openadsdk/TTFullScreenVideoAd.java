// Stand-in for the Pangle (CSJ) ad SDK: a full-screen video; showing covers the activity with a placeholder, then shown, complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public String getCodeId() {
        return slot.getCodeId();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        final View cover = StandIn.cover(activity);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onAdVideoBarClick();
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onAdShow();
                    l.onVideoComplete();
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.remove(cover);
                if (l != null) {
                    l.onAdClose();
                }
            }
        });
    }
}
