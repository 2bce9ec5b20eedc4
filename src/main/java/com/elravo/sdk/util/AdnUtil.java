package com.elravo.sdk.util;

/** ADN id tests. */
public final class AdnUtil {
    private AdnUtil() {
    }

    /** The HC (in-house) ADNs: 1, 14 and 16. */
    public static boolean isHcAdn(int adnId) {
        return adnId == 1 || adnId == 14 || adnId == 16;
    }

    public static boolean isHcAd(int adnId) {
        return isHcAdn(adnId);
    }
}
