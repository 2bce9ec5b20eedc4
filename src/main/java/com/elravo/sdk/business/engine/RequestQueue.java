package com.elravo.sdk.business.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of non-parallel requests: one runs at a time, the others wait in arrival order. A
 * request is a repeat when another request for the same slot and of the same type is already
 * waiting or running.
 */
public class RequestQueue {
    private final List<AdEngine> waiting = new ArrayList<>();
    private final List<AdEngine> running = new ArrayList<>();

    public synchronized void add(AdEngine request) {
        if (!waiting.contains(request) && !running.contains(request)) {
            waiting.add(request);
        }
    }

    public synchronized boolean isRepeat(AdEngine request) {
        for (List<AdEngine> list : new List[]{waiting, running}) {
            for (AdEngine other : list) {
                if (other != request && other.getRequestType() == request.getRequestType()
                        && other.getSlotKey() != null && other.getSlotKey().equals(request.getSlotKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized boolean hasRunning(AdEngine request) {
        return !running.isEmpty();
    }

    /** Starts the longest-waiting request and returns it; null when none waits. */
    public synchronized AdEngine pollNext(AdEngine request) {
        if (waiting.isEmpty()) {
            return null;
        }
        AdEngine next = waiting.remove(0);
        running.add(next);
        return next;
    }

    public synchronized void remove(AdEngine request) {
        waiting.remove(request);
        running.remove(request);
    }
}
