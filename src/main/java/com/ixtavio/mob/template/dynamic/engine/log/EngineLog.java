package com.ixtavio.mob.template.dynamic.engine.log;

import android.util.Log;

/**
 * Engine log output, one tag per caller.
 */
public class EngineLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
