// Stand-in for the Sigmob ad SDK: a reward video; its player is not rebuilt, showing plays through start, end, rewarded, closed.
package com.sigmob.windad.rewardVideo;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final WindRewardAdRequest request;
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final String id = request.getPlacementId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (id == null || id.isEmpty()) {
                    listener.onRewardAdLoadError(WindAdError.ERROR_PLACEMENT_ID_EMPTY, id);
                    return;
                }
                ready = true;
                listener.onRewardAdLoadSuccess(id);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(HashMap<String, String> options) {
        final String id = request.getPlacementId();
        final boolean wasReady = ready;
        ready = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onRewardAdPlayError(new WindAdError(600902, "ad is not ready"), id);
                    return;
                }
                listener.onRewardAdPlayStart(id);
                listener.onRewardAdPlayEnd(id);
                listener.onRewardAdRewarded(new WindRewardInfo(true), id);
                listener.onRewardAdClosed(id);
            }
        });
    }
}
