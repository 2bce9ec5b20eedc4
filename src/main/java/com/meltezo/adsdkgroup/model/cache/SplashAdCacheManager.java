package com.meltezo.adsdkgroup.model.cache;

import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash ads kept for later; the best one is the fallback when a splash load fails.
 */
public class SplashAdCacheManager {
    private static final SplashAdCacheManager INSTANCE = new SplashAdCacheManager();
    private final List<CAdSplashData> splashes = new ArrayList<>();

    public static SplashAdCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(CAdSplashData data) {
        data.setCache(true);
        splashes.add(data);
    }

    /** Takes the highest-eCPM cached splash out of the cache; null when there is none. */
    public synchronized CAdSplashData getMaxSplash() {
        CAdSplashData max = null;
        for (CAdSplashData data : splashes) {
            if (max == null || ecpm(data) > ecpm(max)) {
                max = data;
            }
        }
        splashes.remove(max);
        return max;
    }

    private static int ecpm(CAdSplashData data) {
        return data.getECPM() == null ? 0 : data.getECPM();
    }
}
