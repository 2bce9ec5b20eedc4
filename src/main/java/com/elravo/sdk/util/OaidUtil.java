package com.elravo.sdk.util;

/** The device's OAID; none is read here, so ad networks get null. */
public final class OaidUtil {
    private OaidUtil() {
    }

    public static String getOAID() {
        return null;
    }
}
