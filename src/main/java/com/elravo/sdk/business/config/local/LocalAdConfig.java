package com.elravo.sdk.business.config.local;

import android.content.Context;

import com.elravo.sdk.business.engine.AdContext;

/** Config the SDK keeps on the device (the context's local config). */
public class LocalAdConfig {
    private static final String PREFS_NAME = "sdk_local_config";

    /** The stored value under key, or null when there is none or no context yet. */
    public String getString(String key) {
        Context context = AdContext.getApplicationContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
