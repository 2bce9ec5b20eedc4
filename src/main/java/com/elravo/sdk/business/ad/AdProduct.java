package com.elravo.sdk.business.ad;

import com.elravo.common.Image;
import com.elravo.api.ISdkViewTouchService;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.struct.AdContentStruct;
import com.elravo.sdk.business.struct.AdvertiserInfo;
import com.elravo.sdk.service.AdConfigParams;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad's data: an int-keyed property bag (filled by the ADN code and the SDK core) with typed
 * getters over the keys that the core reads.
 */
public class AdProduct {
    public static final int KEY_TITLE = 100;
    public static final int KEY_DESCRIPTION = 101;
    public static final int KEY_ASSET_ID = 103;
    public static final int KEY_PRICE = 105;
    public static final int KEY_INTERACT_TYPE = 106;
    public static final int KEY_PID = 115;
    public static final int KEY_SESSION_ID = 116;
    public static final int KEY_ADN_ID = 117;
    public static final int KEY_SLOT_KEY = 528;
    public static final int KEY_RECEIVE_TIME = 1005;
    public static final int KEY_ADN_HOST = 1009;
    public static final int KEY_CREATE_TYPE = 1010;
    public static final int KEY_AD_ID = 1021;
    public static final int KEY_TEMPLATE = 1042;
    public static final int KEY_PRIORITY = 1047;
    public static final int KEY_IN_INSURANCE_CACHE = 1055;
    public static final int KEY_VIEW_TOUCH = 1085;
    public static final int KEY_REUSE = 1113;
    public static final int KEY_REUSE_PENDING = 1114;
    public static final int KEY_REUSE_DESTROY = 1115;
    public static final int KEY_DYNAMIC_FLOOR = 2042;
    public static final int KEY_AD_CONFIG_PARAMS = 1150;
    public static final int KEY_HC_DSP = 2001;
    public static final int KEY_ACCOUNT_ID = 2002;
    public static final int KEY_INDUSTRY1 = 2003;
    public static final int KEY_INDUSTRY2 = 2004;
    public static final int KEY_INDUSTRY3 = 2005;
    public static final int KEY_FIRST_CATEGORY = 2006;
    public static final int KEY_SECOND_CATEGORY = 2007;
    public static final int KEY_THIRD_CATEGORY = 2008;
    public static final int KEY_STYLE_TYPE = 2009;
    public static final int KEY_SDK_DETAIL = 2010;
    public static final int KEY_EXTRA_STATS = 2011;
    public static final int KEY_TOP_VIEW_TYPE = 2012;
    public static final int KEY_CACHE_FLAG = 2013;
    public static final int KEY_ADVERTISER = 2014;
    public static final int KEY_POLICY_ID = 2015;
    public static final int KEY_DOWNLOAD = 2016;
    public static final int KEY_COVERS = 301;
    public static final int KEY_TEMPLATE_ID = 2017;
    public static final int KEY_SPL_SENS = 2018;
    public static final int KEY_AD_CONTENT = 2019;
    public static final int KEY_CAN_RECYCLE = 2021;
    public static final int KEY_FROM_RERANK = 2023;
    public static final int KEY_IUR_TYPE = 2024;
    public static final int KEY_RESULT_INFO = 2025;
    public static final int KEY_FLOOR_PRICE = 2026;
    public static final int KEY_POSITION = 2027;
    public static final int KEY_PROPERTY_TIME = 2028;
    public static final int KEY_DEMAND = 2029;
    public static final int KEY_GIFT_BOX_ENABLED = 2030;
    public static final int KEY_GIFT_BOX_INTERVAL = 2031;
    public static final int KEY_GIFT_BOX_CONFIG_ID = 2032;
    public static final int KEY_SLIDE_ENABLED = 2033;
    public static final int KEY_SLIDE_INTERVAL = 2034;
    public static final int KEY_SLIDE_CONFIG_ID = 2035;

    private final AdnConfig adnInfo;
    private final Map<Integer, Object> values = new HashMap<>();

    public AdProduct(AdnConfig adnInfo) {
        this.adnInfo = adnInfo;
    }

    public synchronized void put(int key, Object value) {
        values.put(key, value);
    }

    /** The value under key, or def when there is none or it has another type than def. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(int key, T def) {
        Object v = values.get(key);
        if (v == null) {
            return def;
        }
        if (def == null || def.getClass().isInstance(v)) {
            return (T) v;
        }
        if (def instanceof Number && v instanceof Number) {
            Number n = (Number) v;
            Object conv = def instanceof Integer ? (Object) n.intValue() : def instanceof Long ? (Object) n.longValue()
                    : def instanceof Float ? (Object) n.floatValue() : (Object) n.doubleValue();
            return (T) conv;
        }
        return def;
    }

    private String str(int key) {
        Object v = get(key, null);
        return v == null ? null : String.valueOf(v);
    }

    private boolean flag(int key) {
        Object v = get(key, null);
        return Boolean.TRUE.equals(v) || (v instanceof Number && ((Number) v).intValue() == 1);
    }

    public AdnConfig getAdnInfo() {
        return adnInfo;
    }

    public String getAssetId() {
        return str(KEY_ASSET_ID);
    }

    public double getPrice() {
        return get(KEY_PRICE, 0d);
    }

    public String getTitle() {
        return str(KEY_TITLE);
    }

    public String getDescription() {
        return str(KEY_DESCRIPTION);
    }

    public String getInteractType() {
        return str(KEY_INTERACT_TYPE);
    }

    public String getAdId() {
        return str(KEY_AD_ID);
    }

    public String getPlacementId() {
        String pid = str(KEY_PID);
        return pid == null && adnInfo != null ? adnInfo.getPlacementId() : pid;
    }

    public String getSessionId() {
        return str(KEY_SESSION_ID);
    }

    public String getSlotKey() {
        String slot = str(KEY_SLOT_KEY);
        return slot == null && adnInfo != null ? adnInfo.getSlotKey() : slot;
    }

    public int getAdnId() {
        return get(KEY_ADN_ID, adnInfo != null ? adnInfo.getAdnId() : 0);
    }

    public Object getSdkDetail() {
        return get(KEY_SDK_DETAIL, null);
    }

    public Object getExtraStats() {
        return get(KEY_EXTRA_STATS, null);
    }

    public int getTopViewType() {
        return get(KEY_TOP_VIEW_TYPE, 0);
    }

    public int getCacheFlag() {
        return get(KEY_CACHE_FLAG, 0);
    }

    public AdvertiserInfo getAdvertiserInfo() {
        return get(KEY_ADVERTISER, null);
    }

    public int getPolicyId() {
        return get(KEY_POLICY_ID, -1);
    }

    public String getHcDsp() {
        return str(KEY_HC_DSP);
    }

    public int getCreateType() {
        return get(KEY_CREATE_TYPE, 0);
    }

    public String getAccountId() {
        return str(KEY_ACCOUNT_ID);
    }

    public String getIndustry1() {
        return str(KEY_INDUSTRY1);
    }

    public String getIndustry2() {
        return str(KEY_INDUSTRY2);
    }

    public String getIndustry3() {
        return str(KEY_INDUSTRY3);
    }

    public String getFirstCategory() {
        return str(KEY_FIRST_CATEGORY);
    }

    public String getSecondCategory() {
        return str(KEY_SECOND_CATEGORY);
    }

    public String getThirdCategory() {
        return str(KEY_THIRD_CATEGORY);
    }

    public String getStyleType() {
        return str(KEY_STYLE_TYPE);
    }

    public AdConfigParams getAdConfigParams() {
        return get(KEY_AD_CONFIG_PARAMS, null);
    }

    public ISdkViewTouchService getViewTouchService() {
        return get(KEY_VIEW_TOUCH, null);
    }

    public List<Image> getCovers() {
        return get(KEY_COVERS, null);
    }

    public boolean isDownload() {
        return flag(KEY_DOWNLOAD);
    }

    public String getTemplateId() {
        return str(KEY_TEMPLATE_ID);
    }

    public JSONObject getMultiMergeTemplate() {
        Object v = get(KEY_TEMPLATE, null);
        return v instanceof JSONObject ? (JSONObject) v : null;
    }

    /** Splash sensitivity, -1 when none. */
    public int getSplSens() {
        return get(KEY_SPL_SENS, -1);
    }

    public AdContentStruct getAdContent() {
        return get(KEY_AD_CONTENT, null);
    }

    public boolean isFromReuse() {
        return flag(KEY_REUSE);
    }

    public boolean canReuse() {
        return flag(KEY_REUSE_PENDING);
    }

    public boolean canRecycle() {
        return flag(KEY_CAN_RECYCLE);
    }

    public boolean shouldDestroy() {
        return flag(KEY_REUSE_DESTROY);
    }

    public boolean isFromInsuranceCache() {
        return flag(KEY_IN_INSURANCE_CACHE);
    }

    public boolean isFromRerankCache() {
        return flag(KEY_FROM_RERANK);
    }

    public double getPriority() {
        return get(KEY_PRIORITY, 0d);
    }

    public int getIurType() {
        return get(KEY_IUR_TYPE, 0);
    }

    public long getReceiveTime() {
        return get(KEY_RECEIVE_TIME, 0L);
    }

    public Object getResultInfo() {
        return get(KEY_RESULT_INFO, null);
    }

    public void setGiftBoxEnabled(boolean enabled) {
        put(KEY_GIFT_BOX_ENABLED, enabled);
    }

    public void setGiftBoxInterval(int interval) {
        put(KEY_GIFT_BOX_INTERVAL, interval);
    }

    public void setGiftBoxConfigId(String id) {
        put(KEY_GIFT_BOX_CONFIG_ID, id);
    }

    public void setSlideEnabled(boolean enabled) {
        put(KEY_SLIDE_ENABLED, enabled);
    }

    public void setSlideInterval(int interval) {
        put(KEY_SLIDE_INTERVAL, interval);
    }

    public void setSlideConfigId(String id) {
        put(KEY_SLIDE_CONFIG_ID, id);
    }

    public AdnHost getAdnHost() {
        return get(KEY_ADN_HOST, null);
    }

    public double getFloorPrice() {
        return get(KEY_FLOOR_PRICE, 0d);
    }

    public boolean hasPosition() {
        return get(KEY_POSITION, null) != null;
    }

    public int getPosition() {
        return get(KEY_POSITION, -1);
    }

    public long getPropertyTime() {
        return get(KEY_PROPERTY_TIME, -1L);
    }

    public String getDemand() {
        return str(KEY_DEMAND);
    }

    public double getDynamicFloorPrice() {
        return get(KEY_DYNAMIC_FLOOR, -1d);
    }
}
