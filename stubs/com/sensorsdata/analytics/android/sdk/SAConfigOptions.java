// Stand-in for the SensorsData Android SDK: the start options (server URL, log switch, flush policy), only kept.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    boolean logEnabled;
    int flushInterval = 15000;
    int flushBulkSize = 100;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableLog(boolean enableLog) {
        this.logEnabled = enableLog;
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    public SAConfigOptions setFlushBulkSize(int flushBulkSize) {
        this.flushBulkSize = flushBulkSize;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
