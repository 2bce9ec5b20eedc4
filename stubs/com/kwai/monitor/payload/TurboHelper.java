// Stand-in for Kuaishou's channel reader: its packaging format is not public here, so it finds no channel in the APK and answers null.
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
