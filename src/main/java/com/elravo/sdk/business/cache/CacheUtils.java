/*
 * Static helpers for the ad cache: one turns a per-slot JSON config into an expiry time per ad
 * network, and one picks the key that CachePoolManager files a slot's cache pool under.
 */
package com.elravo.sdk.business.cache;

import android.text.TextUtils;

import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheUtils {

    /**
     * 根据配置，获取不同广告平台之间广告的过期时间
     * @param adnIdExpire 广告平台id
     * @param adPlatformType 广告平台类型，仅为13时读取配置
     * @return 过期时间（毫秒），未配置时为-1
     */
    public static long getCacheLiveExpireTime(String slotKey, int adnIdExpire, int adPlatformType) {
        // Without a slot key there is no config to read, so the result is "not configured".
        if (TextUtils.isEmpty(slotKey)) {
            return -1;
        }

        if (adPlatformType == 13) {

            // The config is a JSON object keyed by the network id as a string, with values in
            // seconds: for {"5":30} and adnIdExpire 5 the method returns 30 * 1000 = 30000 ms.
            String cacheLiveExpireTimeConfig = ServiceLocator.getAdContext().getSdkConfig().getString(slotKey, "cache_live_expire_time", null);
            if (!TextUtils.isEmpty(cacheLiveExpireTimeConfig)) {

                try {
                    JSONObject cacheLiveExpireTimeJO = new JSONObject(cacheLiveExpireTimeConfig);
                    long cacheLiveExpireTime = cacheLiveExpireTimeJO.optLong(String.valueOf(adnIdExpire), -1);

                    // A missing key (optLong falls back to -1), zero or a negative value all end
                    // as -1.
                    if (cacheLiveExpireTime > 0) {
                        return cacheLiveExpireTime * 1000;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return -1;
    }


    /**
     * 获取广告位广告缓存池的key
     */
    public static String getCachePoolKey(AdEngine engine) {
        String slotKey = engine.getSlotKey();
        String customCachePoolSlotKey = engine.getRequestInfo().customCachePoolSlotKey;

        return !TextUtils.isEmpty(customCachePoolSlotKey) ? customCachePoolSlotKey : slotKey;
    }
}
