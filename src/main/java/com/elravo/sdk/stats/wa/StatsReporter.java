package com.elravo.sdk.stats.wa;

import org.json.JSONArray;

/** Cache stat events (the same events as {@link JsonUtil#reportCacheEvent}). */
public final class StatsReporter {
    private StatsReporter() {
    }

    public static void reportCache(String event, int source, String slotKey, String appKey, String sessionId, JSONArray ads, int maxNum) {
        JsonUtil.reportCacheEvent(event, source, slotKey, appKey, sessionId, ads, maxNum);
    }
}
