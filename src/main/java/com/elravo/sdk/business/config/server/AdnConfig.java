package com.elravo.sdk.business.config.server;

import org.json.JSONObject;

import java.util.Map;

/**
 * Config of one ADN placement of a slot, read from its node in the slot's remote config. The
 * values that the slot level decides (slot key, priority, node, level, ad type …) are set on it
 * after parsing.
 */
public class AdnConfig {
    private final JSONObject json;
    private String slotKey;
    private int priority;
    private int adType;
    private int adnNodeType;
    private String levelId;
    private int levelNodeType;
    private int nodeIndex;
    private int priceRate = 100;
    private String pathValue;
    private String urlValue;
    private String textValue;

    public AdnConfig(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
        this.slotKey = this.json.optString("slot_key", null);
        this.priority = this.json.optInt("priority");
    }

    public int getAdnId() {
        return json.optInt("adn_id");
    }

    public String getAdnName() {
        return json.optString("adn_name");
    }

    public String getPlacementId() {
        return json.optString("pid");
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public String getAdnAppKey() {
        return json.optString("app_key");
    }

    /** "adnId_pid", the ADN's tag in step records. */
    public String getAdnTag() {
        return getAdnId() + "_" + getPlacementId();
    }

    public String getAssetPhase() {
        return json.optString("asset_phase");
    }

    public String getAssetReceive() {
        return json.optString("asset_receive");
    }

    public String getAssetSend() {
        return json.optString("asset_send");
    }

    public int getAssetRequestType() {
        return json.optInt("asset_request_type");
    }

    public String getAssetsId() {
        return json.optString("assets_id");
    }

    public String getRequestAssetId() {
        return json.optString("request_asset_id");
    }

    public boolean isRequestAssetPhase() {
        return json.optInt("request_asset_phase") == 1;
    }

    public int getCacheCount() {
        return json.optInt("cache_count", 1);
    }

    /** Lifetime of a cached ad in ms. */
    public long getCacheExpireTime() {
        return json.optLong("cache_expire_time", 30 * 60 * 1000L);
    }

    public boolean isCacheDisabled() {
        return json.optInt("cache_disable") == 1;
    }

    public boolean isCacheSplit() {
        return json.optInt("cache_split") == 1;
    }

    public int getCreativeExpired() {
        return json.optInt("creative_expired");
    }

    public int getFetchCount() {
        return json.optInt("fetch_count", 1);
    }

    public long getLoadTimeout() {
        return json.optLong("load_timeout", 5000);
    }

    public long getRequestTimeout() {
        return json.optLong("request_timeout", 5000);
    }

    public String getLoaderSlot() {
        return json.optString("loader_slot");
    }

    public double getCustomPrice() {
        return json.optDouble("price", 0);
    }

    public boolean isCustomPrice() {
        return json.has("price");
    }

    /**
     * Price discount for the given conditions: the first item of "discount" whose condition
     * entries all equal the params gives its value; 1 when none matches or params is null.
     */
    public double getDiscount(Map<String, String> params) {
        org.json.JSONArray items = json.optJSONArray("discount");
        if (items == null || params == null) {
            return 1;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject cond = item == null ? null : item.optJSONObject("condition");
            if (cond == null) {
                continue;
            }
            boolean match = true;
            java.util.Iterator<String> keys = cond.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!cond.optString(k).equals(params.get(k))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return item.optDouble("value", 1);
            }
        }
        return 1;
    }

    public double getEcpmMin() {
        return json.optDouble("ecpm_min", 0);
    }

    public double getSspFloorPrice() {
        return json.optDouble("ssp_floor_price", 0);
    }

    public String getCustomServer() {
        return json.optString("custom_server");
    }

    public int getDomainType() {
        return json.optInt("domain_type");
    }

    public int getGroupIndex() {
        return json.optInt("group_index");
    }

    public int getLayerType() {
        return json.optInt("layer_type");
    }

    public int getRequestMode() {
        return json.optInt("request_mode");
    }

    public int getShakeType() {
        return json.optInt("shake_type");
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isInsurance() {
        return json.optInt("insurance") == 1;
    }

    public boolean isPd() {
        return json.optInt("is_pd") == 1;
    }

    public boolean isPdAd() {
        return isPd();
    }

    public boolean isRerankRecycleEnabled() {
        return json.optInt("rerank_recycle") == 1;
    }

    /** Whether the placement may be asked for several ads in one insurance send. */
    public boolean isSupportMultiLoad() {
        return json.optInt("support_multi_load") == 1;
    }

    public boolean isReusable() {
        return json.optInt("reusable") == 1;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPathValue(String pathValue) {
        this.pathValue = pathValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public void setAdnNodeType(int adnNodeType) {
        this.adnNodeType = adnNodeType;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelNodeType(int levelNodeType) {
        this.levelNodeType = levelNodeType;
    }

    public void setNodeIndex(int nodeIndex) {
        this.nodeIndex = nodeIndex;
    }

    public void setPriceRate(int priceRate) {
        this.priceRate = priceRate;
    }
}
