package com.elravo.sdk.stats.wa;

/** Counts one kind of stat (requests, shows, clicks) per stats period; refresh starts the count anew. */
public class WaStatsRecorder {
    private int count;

    public synchronized void refresh() {
        count = 0;
    }
}
