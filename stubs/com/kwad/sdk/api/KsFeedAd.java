// Stand-in for the Kuaishou ad SDK: a template (config feed) ad; its view is a placeholder, shown once it is attached, whose close control
// is its dislike.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.CloseControl;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return CloseControl.wrap(StandIn.adView(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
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
