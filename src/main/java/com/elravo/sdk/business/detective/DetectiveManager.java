package com.elravo.sdk.business.detective;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/** Keeps the latest show/click events (at most 100) for anomaly monitoring. */
public final class DetectiveManager {
    private static final int MAX = 100;
    private final Deque<DetectiveEvent> events = new ArrayDeque<>();

    private DetectiveManager() {
    }

    public static DetectiveManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void post(DetectiveEvent event) {
        events.addLast(event);
        if (events.size() > MAX) {
            events.removeFirst();
        }
        Log.d("Noah-Detective", "event " + event.type + " " + (event.adnConfig == null ? "" : event.adnConfig.getAdnTag()));
    }

    private static final class Holder {
        private static final DetectiveManager INSTANCE = new DetectiveManager();
    }
}
