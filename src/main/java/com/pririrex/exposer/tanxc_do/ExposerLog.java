/*
 * Writes debug messages to the Android log under one fixed tag, each prefixed with the activity in
 * brackets. Every overload does nothing unless the static enabled flag is true.
 */
package com.pririrex.exposer.tanxc_do;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class ExposerLog {
    /**
     * 是否输出调试日志
     */
    public static boolean enabled;


    public static void log(String activity, String message) {
        if (enabled) {

            Log.d("TanxExposerSDK", "[" + activity + "] " + message);
        }
    }

    /**
     * A call with exactly one String part resolves to the non-varargs overload above, so this one
     * handles zero or several parts.
     */
    public static void log(String activity, String... message) {
        if (enabled) {
            Log.d("TanxExposerSDK", buildMessage(activity,message));
        }
    }

    /**
     * Joins parts with no separator, skipping null or empty ones: activity A with parts x, null, y
     * gives "[A] xy".
     */
    private static String buildMessage(String activity, String... messages) {
        StringBuilder builder = new StringBuilder("[");
        builder.append(activity).append("] ");
        for (String message : messages) {
            if (!TextUtils.isEmpty(message)) {
                builder.append(message);
            }
        }
        return builder.toString();
    }

    public static void log(String activity, Map<String, Object> message) {
        if (enabled) {
            new JSONObject(message);
            Log.d("TanxExposerSDK", "[" + activity + "] " + new JSONObject(message).toString());
        }

    }


    public static void log(String activity, String message, Throwable throwable) {
        if (enabled) {
            Log.d("TanxExposerSDK", "[" + activity + "] " + message, throwable);
        }

    }


}
