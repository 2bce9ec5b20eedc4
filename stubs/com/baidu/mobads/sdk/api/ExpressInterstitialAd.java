// Stand-in for the Baidu Mobads SDK: an express interstitial; showing covers the activity with a placeholder, then exposed, closed.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ExpressInterstitialAd {
    /** The error of a request without an ad place id. */
    static final int ERROR_PLACE_ID = 1040001;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean ready;
    private TextView cover;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adPlaceId == null || adPlaceId.isEmpty()) {
                    listener.onAdFailed(ERROR_PLACE_ID, "ad place id is empty");
                    return;
                }
                ready = true;
                listener.onADLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposureFailed();
                }
            });
            return;
        }
        ready = false;
        final TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cover = view;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposed();
            }
        });
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cover == view) {
                    destroy();
                    listener.onAdClose();
                }
            }
        });
    }

    public void destroy() {
        if (cover != null && cover.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        cover = null;
    }
}
