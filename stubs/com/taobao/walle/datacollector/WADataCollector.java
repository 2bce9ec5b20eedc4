// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the behaviour data collector; keeps the context only.
package com.taobao.walle.datacollector;

import android.content.Context;

public class WADataCollector {
    private static final WADataCollector INSTANCE = new WADataCollector();
    private Context context;

    public static void initialize(Context context) {
        INSTANCE.context = context;
    }

    public static WADataCollector getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
