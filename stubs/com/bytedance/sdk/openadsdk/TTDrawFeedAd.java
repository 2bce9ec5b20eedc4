// Stand-in for the Pangle (CSJ) ad SDK: a full-screen draw feed ad (a feed ad with a placeholder view).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
