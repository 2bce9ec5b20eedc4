package com.elravo.sdk.util;

import android.util.Log;

public final class AssertUtil {
    private AssertUtil() {
    }

    /** Reports a broken expectation. */
    public static void fail(String message) {
        Log.e("Noah-Assert", message);
    }
}
