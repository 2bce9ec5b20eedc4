// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the Python engine loader; no engine here, so it reports itself unavailable.
package com.taobao.android.alinnpython;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AliNNPython {
    private static final List<AliNNPythonInitCallback> callbacks = new ArrayList<>();

    public static void initialize(Context context) {
    }

    public static void nativeRedirectStdioToLogCat() {
    }

    public static synchronized void registerPythonInitCallback(AliNNPythonInitCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized void unregisterPythonInitCallback(AliNNPythonInitCallback callback) {
        callbacks.remove(callback);
    }

    public static boolean isNewPythonEngine() {
        return false;
    }

    public static boolean nativeAvailable() {
        return false;
    }
}
