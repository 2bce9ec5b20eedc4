/*
 * Maps a pool key to one shared AdCacheStore, creating an AdCacheManager2 the first time a key is
 * asked for. getCachePool takes the key from CacheUtils.getCachePoolKey, while getCachePoolBySlot
 * takes it as given, and both look it up in the same static map.
 */
package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.engine.AdEngine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CachePoolManager {

    private final static Map<String, AdCacheStore> cachePools = new ConcurrentHashMap<>();

    public static AdCacheStore getCachePool(AdEngine engine) {
        // A custom pool key on the request replaces the slot key, so engines that carry the same
        // custom key share one pool.
        String key = CacheUtils.getCachePoolKey(engine);
        AdCacheStore pool = cachePools.get(key);

        if(pool == null) {
            pool = new AdCacheManager2();

            cachePools.put(key, pool);
        }

        return pool;
    }

    public static AdCacheStore getCachePoolBySlot(String slotKey) {
        AdCacheStore pool = cachePools.get(slotKey);

        if(pool == null) {
            pool = new AdCacheManager2();
            cachePools.put(slotKey, pool);
        }
        return pool;
    }
}
