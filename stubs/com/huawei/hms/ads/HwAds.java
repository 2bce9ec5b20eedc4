// Stand-in for the Huawei Ads SDK: init only records that it ran.
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private static volatile boolean initialized;

    private HwAds() {
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
