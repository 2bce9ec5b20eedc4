package com.elravo.sdk.util;

import android.location.Location;

/** Privacy-sensitive device info that the SDK may hand to ad networks; location is not shared. */
public final class PrivacyInfoHelper {
    private PrivacyInfoHelper() {
    }

    public static Location getLocation() {
        return null;
    }
}
