package com.elravo.sdk.stats.session;

/** The SDK's stats session; refreshed when a request starts loading. */
public class SessionTracker {
    private volatile long lastRefresh;

    public void refresh() {
        lastRefresh = System.currentTimeMillis();
    }
}
