package com.meltezo.adsdkgroup.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory ad objects kept between requests; emptied by AdSDK.release().
 */
public class AdCache {
    private static final AdCache INSTANCE = new AdCache();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        cache.clear();
    }
}
