/*
 * Keeps a static, insertion-ordered map from an ad object's hashCode to a CacheEntry holding a
 * base time, position and sub-from value. CacheShell creates or reuses these entries at build time
 * and uses their time to set its expiry. getOrCreate is synchronized and caps the map at MAX_NUM
 * entries by dropping the oldest insertions.
 */
package com.elravo.sdk.business.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.service.ServiceLocator;

/**
 * 在内存中记录缓存广告的时间等信息，用来计算缓存广告过期时间，以及缓存广告是否有效
 */

public class RerankCache {

    public static final String KEY_FROM = "fr";
    public static final String KEY_PROPERTY_TIME = "property_time";
    public static final String KEY_PROPERTY_SUB_FROM = "property_sub_from";

    private static final Map<Integer, CacheEntry> cache = new LinkedHashMap<>();

    private static final int MAX_NUM = 300;

    /**
     * Example: slot key "s1" and placement id "p9" give "s1-p9".
     */
    public static String getCacheKey(AdnConfig adnConfig) {
        return adnConfig.getSlotKey() + "-" + adnConfig.getPlacementId();
    }

    public static CacheEntry getEntry(Object ad) {
        if (ad == null) {
            return null;
        }
        // Looks up by hashCode only, so distinct ads with equal hashCode share one entry.
        return cache.get(ad.hashCode());
    }

    public synchronized static CacheEntry getOrCreate(Object ad, int fr, long pTime, int ps) {
        if (ad == null) {
            return null;
        }
        int key = ad.hashCode();
        if (cache.get(key) == null) {
            // A non-positive pTime falls back to the current time, so every created entry has a
            // positive time.
            cache.put(key, new CacheEntry(pTime > 0 ? pTime : System.currentTimeMillis(), fr, ps));
        }
        CacheEntry entry = cache.get(key);

        // 超过上限时按插入顺序移除最早的记录
        Iterator<Integer> iterator = cache.keySet().iterator();
        // The map keeps insertion order, not access order, so reading an entry does not protect it
        // from removal. At 301 entries, one pass removes the oldest.
        while (cache.size() > MAX_NUM) {
            iterator.next();
            iterator.remove();
        }

        return entry;
    }

    /**
     * 是否进行缓存重排统计
     *
     * @return true ： 打开统计
     */
    public static boolean isRerankStatEnabled() {

        // Reads the global config, not the slot-level one. Any value other than 1 turns the stat
        // off, and the default is on.
        return ServiceLocator.getAdContext().getConfig().getInt("rerank_cache_stat_enable", 1) == 1;
    }


    /**
     * 缓存记录
     * position 来自 fr
     * subFrom 来自 property_sub_from
     */
    public static class CacheEntry {
        public int position;
        public long time;//计算expire时的基准时间, 单位ms
        public int subFrom;
        public boolean valid;

        public CacheEntry(long time, int position, int subFrom) {

            this.time = time;
            this.position = position;
            this.subFrom = subFrom;
        }
    }

}
