package com.meltezo.adsdkgroup.hit;

/**
 * Request-count hits of the ad SDK.
 */
public class SdkHit {
    public static void hit(String action, String posId, int adid, String adPage, int hitAdPosition, boolean isCache,
                           boolean isDefault, boolean isGold, int adType) {
        HitProperty.hit("AdData")
                .put("ad_action", action)
                .put("pos_id", posId)
                .put("ad_id", adid)
                .put("ad_page", adPage)
                .put("ad_position", hitAdPosition)
                .put("is_cache", isCache)
                .put("is_default", isDefault)
                .put("is_gold", isGold)
                .put("ad_type", adType)
                .send();
    }

    public static void hitReq(String action, String posId, int adid, String adPage, int adType) {
        HitProperty.hit("AdData")
                .put("ad_action", action)
                .put("pos_id", posId)
                .put("ad_id", adid)
                .put("ad_page", adPage)
                .put("ad_type", adType)
                .send();
    }
}
