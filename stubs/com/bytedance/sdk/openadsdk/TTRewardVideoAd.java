// Stand-in for the Pangle (CSJ) ad SDK: a reward video; showing covers the activity with a placeholder, then shown, complete, reward, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public String getCodeId() {
        return slot.getCodeId();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** A video shows once; a second call reports a video error. */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (shown) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    if (l != null) {
                        l.onVideoError();
                    }
                }
            });
            return;
        }
        shown = true;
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
                    l.onRewardArrived(true, 0, new Bundle());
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
