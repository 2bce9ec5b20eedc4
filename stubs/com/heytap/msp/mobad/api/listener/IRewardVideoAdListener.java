// Stand-in for the OPPO (HeyTap) MobAd SDK: the events of a reward video, from load to close.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdClick(long currentPosition);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long currentPosition);

    void onReward(Object... data);
}
