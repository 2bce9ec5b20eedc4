package com.elravo.sdk.stats.session;

import java.util.UUID;

/** The SDK's stats session; refreshed when a request starts loading. */
public class SessionTracker {
    private volatile String sessionId = UUID.randomUUID().toString();
    private volatile long lastRefresh;

    public void refresh() {
        lastRefresh = System.currentTimeMillis();
    }
}
