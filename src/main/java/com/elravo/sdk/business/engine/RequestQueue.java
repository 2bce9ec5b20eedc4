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

    /** Whether another request than this one is running. */
    public synchronized boolean hasRunning(AdEngine request) {
        for (AdEngine other : running) {
            if (other != request) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the longest-waiting request and returns it; null when none waits or another request
     * runs (a parallel or failed request that ends leaves the running one to hand out the next). A
     * request already started (its turn came while it waited, and it is being submitted again) is
     * the one to run.
     */
    public synchronized AdEngine pollNext(AdEngine request) {
        if (running.contains(request)) {
            return request;
        }
        if (waiting.isEmpty() || !running.isEmpty()) {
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
