package com.meltezo.adsdkgroup.callback;

import android.view.View;

/**
 * Reward-video events, forwarded from whichever network showed the video.
 */
public interface RewardVideoAdListener {
    void onAdShow();

    void onAdClick(View view);

    void onVideoComplete();

    void onReward();

    void onSkipped();

    void onAdClose();

    void onInstalled();

    void onDownloadFinished();

    void onExtraReward();

    void onDownLoading(long current, long total);

    void onDownloadStart();
}
