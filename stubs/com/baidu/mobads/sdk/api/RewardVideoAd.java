// Stand-in for the Baidu Mobads SDK: a reward video; showing covers the activity with a placeholder, then shown, complete, reward, closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onAdShow();

        void onAdClick();

        void playCompletion();

        void onRewardVerify(boolean verified);

        void onAdClose(float playScale);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adPlaceId == null || adPlaceId.isEmpty()) {
                    listener.onAdFailed("ad place id is empty");
                    return;
                }
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows on the activity this ad was made with. */
    public void show() {
        if (!ready || !(context instanceof Activity)) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailed(ready ? "no activity to show on" : "ad is not ready");
                }
            });
            return;
        }
        ready = false;
        final TextView cover = new TextView(context);
        cover.setText("AD");
        cover.setGravity(Gravity.CENTER);
        cover.setTextColor(Color.WHITE);
        cover.setBackgroundColor(Color.DKGRAY);
        ((Activity) context).addContentView(cover, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.playCompletion();
                listener.onRewardVerify(true);
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cover.getParent() instanceof ViewGroup) {
                    ((ViewGroup) cover.getParent()).removeView(cover);
                }
                listener.onAdClose(1f);
            }
        });
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener biddingListener) {
        answer(biddingListener);
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener biddingListener) {
        answer(biddingListener);
    }

    private static void answer(final BiddingListener biddingListener) {
        if (biddingListener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                biddingListener.onBiddingResult(true, "", new HashMap<String, Object>());
            }
        });
    }
}
