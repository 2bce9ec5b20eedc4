// Stand-in for Tencent Bugly crash reporting: keeps its settings and the reported exceptions in memory, sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashReport {
    private static String appId;
    private static boolean debug;
    private static boolean initialized;
    private static final List<Throwable> caught = Collections.synchronizedList(new ArrayList<>());

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        CrashReport.initialized = true;
    }

    public static void postCatchedException(Throwable thr) {
        if (thr != null) {
            caught.add(thr);
        }
    }

    // ---- read-back for runs and tests ----

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static List<Throwable> getPostedExceptions() {
        synchronized (caught) {
            return new ArrayList<>(caught);
        }
    }
}
