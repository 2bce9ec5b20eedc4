// Stand-in for ByteDance's Hume channel reader: its packaging format is not public here, so it finds no channel in the APK and answers null.
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
