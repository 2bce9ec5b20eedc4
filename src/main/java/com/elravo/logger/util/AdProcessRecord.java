package com.elravo.logger.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** Times one ad process (a request) from start() to end(), by key. */
public final class AdProcessRecord {
    private static final String TAG = "Noah-Process";
    private static final Map<String, AdProcessRecord> RECORDS = new HashMap<>();

    private final String key;
    private long startTime = -1;
    private long duration = -1;

    private AdProcessRecord(String key) {
        this.key = key;
    }

    public static synchronized AdProcessRecord getProcess(String key) {
        AdProcessRecord record = RECORDS.get(key);
        if (record == null) {
            record = new AdProcessRecord(key);
            RECORDS.put(key, record);
        }
        return record;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        duration = -1;
    }

    public void end() {
        synchronized (this) {
            if (startTime < 0) {
                return;
            }
            duration = SystemClock.elapsedRealtime() - startTime;
            startTime = -1;
        }
        synchronized (AdProcessRecord.class) {
            RECORDS.remove(key);
        }
        Log.i(TAG, key + " cost " + duration + "ms");
    }
}
