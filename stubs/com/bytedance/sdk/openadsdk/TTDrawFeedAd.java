// Stand-in for the Pangle (CSJ) ad SDK: a full-screen draw feed ad (a feed ad with a placeholder view), whose close control
// tells the dislike callback.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.CloseControl;

public class TTDrawFeedAd extends TTFeedAd {
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** A draw ad fills its container, so its view carries the close control. */
    @Override
    View createView(Context context) {
        return CloseControl.wrap(super.createView(context), new Runnable() {
            @Override
            public void run() {
                if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            }
        });
    }
}
