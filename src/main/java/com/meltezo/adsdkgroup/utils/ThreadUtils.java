package com.meltezo.adsdkgroup.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService SENSOR_HIT = Executors.newSingleThreadExecutor();

    /** Hits run one after another on a single background thread. */
    public static void runInSensorHitThread(Runnable runnable) {
        SENSOR_HIT.execute(runnable);
    }
}
