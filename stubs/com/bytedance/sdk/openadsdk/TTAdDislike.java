// Stand-in for the Pangle (CSJ) ad SDK: the dislike of a template or draw ad; its callback is told when the user closes the ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
