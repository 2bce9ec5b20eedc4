package com.elravo.sdk.business.frequently;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the loads that succeeded and failed per placement.
 */
public final class FrequencyManager {
    private final Map<String, int[]> counts = new HashMap<>();

    private FrequencyManager() {
    }

    public static FrequencyManager getInstance() {
        return Holder.INSTANCE;
    }

    public void recordLoaded(AdnConfig config, Object ad) {
        record(config, 0);
    }

    public void recordFailed(AdnConfig config, Object ad) {
        record(config, 1);
    }

    private synchronized void record(AdnConfig config, int index) {
        if (config == null) {
            return;
        }
        String key = config.getAdnId() + "_" + config.getPlacementId();
        int[] c = counts.get(key);
        if (c == null) {
            c = new int[2];
            counts.put(key, c);
        }
        c[index]++;
    }

    private static final class Holder {
        private static final FrequencyManager INSTANCE = new FrequencyManager();
    }
}
