package com.elravo.baseutil;

import android.util.Log;

/** Log lines of the SDK core, tagged by session and slot. */
public final class NoahLog {
    private NoahLog() {
    }

    public static void log(String tag, String cls, String msg) {
        Log.i(tag, cls + ": " + msg);
    }

    public static void logSession(String tag, String sessionId, String slotKey, String cls, String msg, String extra) {
        Log.i(tag, "[" + sessionId + "][" + slotKey + "] " + cls + ": " + msg + (extra == null ? "" : " " + extra));
    }

    public static void logSlot(String tag, String slotKey, String[] lines) {
        RunLog.log(tag, slotKey, lines);
    }
}
