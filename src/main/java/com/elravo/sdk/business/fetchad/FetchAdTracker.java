package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.engine.AdEngine;

import java.util.HashMap;
import java.util.Map;

/** Notes when each slot last started fetching. */
public final class FetchAdTracker {
    private final Map<String, Long> lastFetchStart = new HashMap<>();

    private FetchAdTracker() {
    }

    public static FetchAdTracker getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void onFetchStart(AdEngine engine) {
        lastFetchStart.put(engine.getSlotKey(), System.currentTimeMillis());
    }

    private static final class Holder {
        private static final FetchAdTracker INSTANCE = new FetchAdTracker();
    }
}
