// Stand-in for the Pangle (CSJ) ad SDK: a feed ad (a native ad with a placeholder view).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
