// Stand-in for the Kuaishou ad SDK: a draw video ad; its view is a placeholder that starts playing once it is attached, whose
// close control is its dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.CloseControl;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        return CloseControl.wrap(StandIn.adView(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }), new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            }
        });
    }
}
