// Stand-in for the Huawei Ads SDK: a reward ad; its player is not rebuilt, showing plays through opened, rewarded, closed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.isEmpty()) {
                    listener.onRewardAdFailedToLoad(AdParam.ErrorCode.INVALID_REQUEST);
                    return;
                }
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        final boolean wasLoaded = loaded;
        loaded = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!wasLoaded) {
                    listener.onRewardAdFailedToShow(AdParam.ErrorCode.INVALID_REQUEST);
                    return;
                }
                listener.onRewardAdOpened();
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }
        });
    }
}
