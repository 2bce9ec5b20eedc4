package com.meltezo.adsdkgroup.model.cache;

import android.app.Activity;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.helper.ALog;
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

    /** Loads each of the position's slots (server config) whose adType has no cached splash. */
    public void refill(Activity activity, List<BaseAdRequestConfig> slots) {
        List<BaseAdRequestConfig> todo = new ArrayList<>();
        synchronized (this) {
            for (BaseAdRequestConfig slot : slots) {
                if (!cached(slot.getAdType())) {
                    todo.add(slot);
                }
            }
        }
        for (final BaseAdRequestConfig slot : todo) {
            AdSDK.instance().loadSplash(activity, slot, new AdCallBack<CAdSplashData>() {
                @Override
                public void onAdLoad(CAdSplashData data) {
                    synchronized (SplashAdCacheManager.this) {
                        put(data);
                    }
                }

                @Override
                public void onAdFail(String error) {
                    ALog.d("adSdk splash cache load fail " + error);
                }
            });
        }
    }

    private boolean cached(int adType) {
        for (CAdSplashData data : splashes) {
            if (data.getAdType() == adType) {
                return true;
            }
        }
        return false;
    }

    private static int ecpm(CAdSplashData data) {
        return data.getECPM() == null ? 0 : data.getECPM();
    }
}
