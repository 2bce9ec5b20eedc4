package com.elravo.sdk.business.frequently;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Raw network ads held per placement between their load and their use.
 */
public final class AdCache {
    private final Map<String, List<Object>> ads = new HashMap<>();

    private AdCache() {
    }

    public static AdCache getInstance() {
        return Holder.INSTANCE;
    }

    private static String keyOf(AdnConfig config) {
        return config.getAdnId() + "_" + config.getPlacementId();
    }

    public synchronized void cache(AdnConfig config, Object ad) {
        if (config == null || ad == null) {
            return;
        }
        String key = keyOf(config);
        List<Object> list = ads.get(key);
        if (list == null) {
            list = new ArrayList<>();
            ads.put(key, list);
        }
        list.add(ad);
    }

    /** Drops the given ad of the placement, or all of its ads when ad is null. */
    public synchronized void evict(AdnConfig config, Object ad) {
        if (config == null) {
            return;
        }
        String key = keyOf(config);
        if (ad == null) {
            ads.remove(key);
            return;
        }
        List<Object> list = ads.get(key);
        if (list != null) {
            list.remove(ad);
            if (list.isEmpty()) {
                ads.remove(key);
            }
        }
    }

    private static final class Holder {
        private static final AdCache INSTANCE = new AdCache();
    }
}
