package com.elravo.sdk.business.downgrade;

import com.elravo.sdk.business.engine.AdEngine;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Manages serial (one-at-a-time) loading per scene.
 * When a scene has serial loading enabled, ad requests are queued
 * and only one is active at a time; the rest wait in a FIFO queue.
 * <p>
 * When dequeuing, the first queued request whose type is not 2 is taken
 * ahead of type-2 requests queued before it.
 * <p>
 * Non-serial scenes can also detect duplicate concurrent requests via
 * {@link #hasDuplicate}.
 */
public class SerialSceneQueue {

    /** Per-scene FIFO queue for pending requests. */
    private final Map<String, LinkedList<AdEngine>> queues = new HashMap<>();

    /** Tracks the active request per scene. */
    private final Map<String, AdEngine> activeRequests = new HashMap<>();

    /**
     * Requests with the same scene key share one queue and one active slot.
     */
    private String getSceneKey(AdEngine request) {
        return request.getRequestInfo().scene.getKey();
    }

    private boolean isSerialEnabled(AdEngine request) {
        return DowngradeManager.getInstance().isSerialEnabled(request);
    }

    /**
     * Submit a request. For serial-enabled scenes, enqueue and dequeue the
     * next pending request. For non-serial scenes, return directly.
     *
     * @return the dequeued request to execute, or null if the request was queued
     */
    public synchronized AdEngine submit(AdEngine request) {
        // Non-serial requests are returned as they are and never recorded here.
        if (!isSerialEnabled(request)) {
            // Non-serial scene: return directly
            return request;
        }

        enqueue(request);
        // The returned request may be an earlier queued one rather than this one. Null means the
        // scene is busy, and this request waits until scheduleNext dequeues it.
        AdEngine toExecute = dequeue(request);
        return toExecute;
    }

    private void enqueue(AdEngine request) {
        if (!isSerialEnabled(request)) {
            return;
        }

        String sceneKey = getSceneKey(request);
        LinkedList<AdEngine> queue = queues.get(sceneKey);
        if (queue == null) {
            queue = new LinkedList<>();
            queues.put(sceneKey, queue);
        }

        // Avoid duplicate requests in the queue
        if (!queue.contains(request)) {
            // contains() uses equals, so submitting the same request again leaves a single entry.
            queue.offer(request);
        }
    }

    /**
     * Dequeue the next request to execute for the given scene.
     * The first request whose type is not 2 goes first; otherwise FIFO order.
     */
    public synchronized AdEngine dequeue(AdEngine request) {
        if (!isSerialEnabled(request)) {
            return null;
        }

        String sceneKey = getSceneKey(request);
        LinkedList<AdEngine> queue = queues.get(sceneKey);
        if (queue == null) {
            return null;
        }

        // Check if there's already an active request
        if (isBlocked(request)) {
            return null;
        }

        // Find the first request whose type is not 2, -1 if there is none
        int priorityIdx = 0;
        // Example: a queue of types [2, 2, 0] gives index 2, [0, 2] gives 0, and [2, 2] or an
        // empty queue gives -1.
        while (true) {
            if (priorityIdx >= queue.size()) {
                priorityIdx = -1;
                break;
            }
            if (queue.get(priorityIdx).getRequestType() != 2) {
                break;
            }
            priorityIdx++;
        }
        // Index 0 and -1 both fall through to poll(), which takes the head. That is the non-type-2
        // entry or the oldest type-2 one, and null on an empty queue.
        if (priorityIdx > 0) {
            AdEngine toExecute = queue.get(priorityIdx);
            queue.remove(priorityIdx);
            return toExecute;
        }

        return queue.poll();
    }

    /**
     * Check if a request is a duplicate for its scene and request type.
     * Used for non-serial scenes to prevent simultaneous same-type requests.
     */
    public synchronized boolean hasDuplicate(AdEngine request) {
        if (isSerialEnabled(request)) {
            return false;
        }

        String sceneKey = getSceneKey(request);
        int type = request.getRequestType();
        // Scans the scene's serial queue. enqueue adds only requests that were serial-enabled at
        // that time.
        LinkedList<AdEngine> queue = queues.get(sceneKey);
        if (queue != null) {
            for (AdEngine pending : queue) {
                // The identity check skips the request itself.
                if (request != pending && pending.getRequestType() == type) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mark a request as active for its scene.
     */
    public synchronized void markActive(AdEngine request) {
        // There is one active request per scene; a later call replaces the earlier one.
        activeRequests.put(getSceneKey(request), request);
    }

    /**
     * Clear active state for a scene.
     */
    public synchronized void clearActive(AdEngine request) {
        activeRequests.remove(getSceneKey(request));
    }

    /**
     * Check if a request should be blocked by an existing active request.
     */
    private boolean isBlocked(AdEngine request) {
        // Example: an active type 2 blocks a new type 2 but not a type 0. An active type 0 blocks
        // both.
        AdEngine active = activeRequests.get(getSceneKey(request));
        if (active == null) {
            return false;
        }
        // A type-2 request is blocked by any active request
        if (request.getRequestType() == 2) {
            return true;
        }
        // Other requests are blocked only while a non-type-2 request is active
        return active.getRequestType() != 2;
    }
}
