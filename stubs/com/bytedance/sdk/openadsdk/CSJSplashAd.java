// Stand-in for the Pangle (CSJ) ad SDK: a splash; showing adds a placeholder to the container, then shown, closed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** Close type: the countdown ran out. */
    public static final int CLOSE_TYPE_COUNT_DOWN_OVER = 2;

    private final Context context;
    private final AdSlot slot;
    private View splashView;
    private SplashAdListener listener;

    CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getCodeId() {
        return slot.getCodeId();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (splashView == null) {
            splashView = StandIn.placeholder(context);
            splashView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSplashAdClick(CSJSplashAd.this);
                    }
                }
            });
        }
        return splashView;
    }

    public void showSplashView(ViewGroup container) {
        final View view = getSplashView();
        StandIn.remove(view);
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final SplashAdListener l = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onSplashAdShow(CSJSplashAd.this);
                }
            }
        });
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.remove(view);
                if (l != null) {
                    l.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNT_DOWN_OVER);
                }
            }
        });
    }
}
