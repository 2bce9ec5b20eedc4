package com.elravo.sdk.business.cache;

/**
 * Keys that identify one raw network ad object in the ad caches.
 */
public final class AdCacheHelper {
    private AdCacheHelper() {
    }

    public static String buildCacheKey(Object rawAd) {
        if (rawAd == null) {
            return "";
        }
        return rawAd.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(rawAd));
    }
}
