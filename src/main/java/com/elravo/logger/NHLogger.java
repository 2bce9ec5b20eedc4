package com.elravo.logger;

import android.util.Log;

/** Reports caught exceptions of the SDK to the log. */
public final class NHLogger {
    private static final String TAG = "Noah-Exception";

    private NHLogger() {
    }

    public static void sendException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
