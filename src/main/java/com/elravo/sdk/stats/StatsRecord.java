package com.elravo.sdk.stats;

import android.os.SystemClock;

/**
 * Timing and status of one ADN placement in a request. Status: 0 idle, 1 loading, 2 sent,
 * 3 received, -1 error, -2 timeout, -3 aborted.
 */
public class StatsRecord {
    private final String slotKey;
    private volatile int status;
    private volatile int abortReason;
    private long loadStart;
    private long sendTime;
    private long receiveTime;
    private long priceSendTime;
    private long priceReceiveTime;

    public StatsRecord(String slotKey) {
        this.slotKey = slotKey;
    }

    public int getStatus() {
        return status;
    }

    public void markLoadStart() {
        loadStart = SystemClock.elapsedRealtime();
        status = 1;
    }

    public void markSend() {
        sendTime = SystemClock.elapsedRealtime();
        status = 2;
    }

    public void markReceive() {
        receiveTime = SystemClock.elapsedRealtime();
        status = 3;
    }

    public void markError() {
        status = -1;
    }

    public void markTimeout() {
        status = -2;
    }

    public void markAbort(int reason) {
        abortReason = reason;
        status = -3;
    }

    public void markPriceSend() {
        priceSendTime = SystemClock.elapsedRealtime();
    }

    public void markPriceReceive() {
        priceReceiveTime = SystemClock.elapsedRealtime();
    }
}
