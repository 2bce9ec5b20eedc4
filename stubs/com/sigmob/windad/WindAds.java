// Stand-in for the Sigmob ad SDK: start keeps the options; it succeeds when an app id is given.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();

    private volatile WindAdOptions options;

    private WindAds() {
    }

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public boolean startWithOptions(Context context, WindAdOptions adOptions) {
        if (adOptions == null || adOptions.getAppId() == null || adOptions.getAppId().isEmpty()) {
            return false;
        }
        this.options = adOptions;
        return true;
    }

    public WindAdOptions getOptions() {
        return options;
    }
}
