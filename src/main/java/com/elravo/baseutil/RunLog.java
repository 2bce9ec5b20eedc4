package com.elravo.baseutil;

import android.util.Log;

/** Run log of one slot: each line is logged with the slot key in front. */
public final class RunLog {
    private RunLog() {
    }

    public static void log(String tag, String slotKey, String[] lines) {
        if (lines == null) {
            return;
        }
        for (String line : lines) {
            Log.i(tag, "[" + slotKey + "] " + line);
        }
    }
}
