package com.meltezo.adsdkgroup.model.video;

import android.app.Activity;
import android.view.View;

import com.meltezo.adsdkgroup.callback.RewardVideoAdListener;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdBase;
import com.meltezo.adsdkgroup.model.cache.AdCacheManager;

/**
 * One loaded reward, full-screen or draw video of any network; T is the network's ad object.
 * Render types: 1 shown by showAd, 2 draw (rendered in a view). Events of the show go to the
 * listener set at the time they happen.
 */
public class CAdVideoData<T> extends CAdBase<T> {
    private Integer biddingFlag;
    private long loadTime = System.currentTimeMillis();
    protected RewardVideoAdListener rewardAdListener;

    protected CAdVideoData(BaseAdRequestConfig config) {
        super(config);
    }

    public Integer getBiddingFlag() {
        return biddingFlag;
    }

    public void setBiddingFlag(Integer biddingFlag) {
        this.biddingFlag = biddingFlag;
    }

    public long getLoadTime() {
        return loadTime;
    }

    /** False once the network says the ad can no longer be shown. */
    public boolean isValid() {
        return adEntity != null;
    }

    public int getRenderType() {
        return 1;
    }

    public void showAd(Activity activity) {
    }

    public void setRewardAdListener(RewardVideoAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    protected void fireShow() {
        if (rewardAdListener != null) rewardAdListener.onAdShow();
    }

    /**
     * The networks report a tap on their player without a view: the listener gets the window of
     * the activity the video was requested on and shown in.
     */
    protected void fireClick(View view) {
        Activity shownIn = AdCacheManager.getInstance().getActivity();
        if (view == null && shownIn != null) view = shownIn.getWindow().getDecorView();
        if (rewardAdListener != null) rewardAdListener.onAdClick(view);
    }

    protected void fireComplete() {
        if (rewardAdListener != null) rewardAdListener.onVideoComplete();
    }

    protected void fireReward() {
        if (rewardAdListener != null) rewardAdListener.onReward();
    }

    protected void fireSkip() {
        if (rewardAdListener != null) rewardAdListener.onSkipped();
    }

    protected void fireClose() {
        if (rewardAdListener != null) rewardAdListener.onAdClose();
    }
}
