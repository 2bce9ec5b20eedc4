package com.elravo.sdk.util;

import java.util.HashMap;
import java.util.Map;

/** Per-slot counts of the last shown ad's shakes, slides and extra-area clicks. */
public final class SlotStatistics {
    private final Map<String, int[]> counts = new HashMap<>();

    private SlotStatistics() {
    }

    public static SlotStatistics getInstance() {
        return Holder.INSTANCE;
    }

    private synchronized int get(String slotKey, int index) {
        int[] c = counts.get(slotKey);
        return c == null ? 0 : c[index];
    }

    public int getLastShakeCount(String slotKey) {
        return get(slotKey, 0);
    }

    public int getLastSlideCount(String slotKey) {
        return get(slotKey, 1);
    }

    public int getLastExtClickCount(String slotKey) {
        return get(slotKey, 2);
    }

    private static final class Holder {
        private static final SlotStatistics INSTANCE = new SlotStatistics();
    }
}
