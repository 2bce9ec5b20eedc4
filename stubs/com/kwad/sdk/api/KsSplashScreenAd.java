// Stand-in for the Kuaishou ad SDK: a splash; its view is a placeholder that starts showing once attached and ends on the next turn.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        return StandIn.adView(context, new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShowEnd();
                    }
                });
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked();
            }
        });
    }
}
