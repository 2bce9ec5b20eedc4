/*
 * Holds one reward record per request and converts it from an ad adapter, from JSON and back to
 * JSON. RewardVideoQueryCenter builds records with fromAdapter or fromJson and serializes them
 * with toJson for query results and statistics events. The public constants are the JSON keys
 * shared by both conversion directions.
 */
package com.elravo.sdk.business.rewards;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励查询信息的存储类
 */
public class RewardQueryBean {

    /**
     * 槽位 id
     */
    public String slotKey;
    /**
     * 请求 id
     */
    public String sid;
    /**
     * 任务开始时间
     */
    public long taskStartTime;
    /**
     * 广告 placement id
     */
    public String placementId;
    /**
     * 广告 adn id
     */
    public int adnId;
    /**
     * 奖励发放时间
     */
    public long rewardTime;
    /**
     * 奖励是否发放
     */
    public boolean rewarded;
    /**
     * 广告价格
     */
    public double price;
    /**
     * appid
     */
    public String appId;
    /**
     * 奖励类型
     */
    public int rewardType;

    /**
     * Copies the identifiers, price and app key from the adapter. rewarded and rewardType keep
     * their defaults of false and 0, so callers must set them afterwards.
     */
    public static RewardQueryBean fromAdapter(AdnAdapter adapter) {
        RewardQueryBean bean = new RewardQueryBean();
        bean.slotKey = adapter.getRequestInfo().getSlotKey();
        bean.sid = adapter.getRequestInfo().getSessionId();
        bean.taskStartTime = adapter.getAppInfo().getTaskStartTime();
        bean.placementId = adapter.getRequestInfo().getPlacementId();
        bean.adnId = adapter.getRequestInfo().getAdnId();
        // Falls back to -1 when the request info has no value for this key.
        bean.rewardTime = adapter.getRequestInfo().get(1133, -1L);
        bean.price = adapter.getPrice();
        bean.appId = adapter.getAppInfo().getAppKey();

        return bean;
    }

    /**
     * Returns null for null input. Absent keys become empty strings, zero or false, except price,
     * which defaults to -1.
     */
    public static RewardQueryBean fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;

        }
        RewardQueryBean bean = new RewardQueryBean();
        bean.slotKey = jsonObject.optString(SLOT_KEY);
        bean.sid = jsonObject.optString(SID);
        bean.taskStartTime = jsonObject.optLong(TASK_START_TIME);
        bean.placementId = jsonObject.optString(PID);
        bean.adnId = jsonObject.optInt(ADN_ID);
        bean.rewardTime = jsonObject.optLong(REWARD_TIME);
        bean.rewarded = jsonObject.optBoolean(REWARDED);
        bean.price = jsonObject.optDouble(PRICE, -1);
        bean.appId = jsonObject.optString(APP_ID);
        bean.rewardType = jsonObject.optInt(REWARD_TYPE);

        return bean;
    }

    /**
     * Most numbers and the boolean are written as strings, while reward_type stays an int. A
     * JSONException is only printed, and whatever was filled so far is still returned.
     */
    public static JSONObject toJson(RewardQueryBean bean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SLOT_KEY, bean.slotKey);
            jsonObject.put(SID, bean.sid);
            jsonObject.put(TASK_START_TIME, String.valueOf(bean.taskStartTime));
            jsonObject.put(PID, bean.placementId);
            jsonObject.put(ADN_ID, String.valueOf(bean.adnId));
            jsonObject.put(REWARD_TIME, String.valueOf(bean.rewardTime));
            jsonObject.put(REWARDED, String.valueOf(bean.rewarded));
            jsonObject.put(PRICE, String.valueOf(bean.price));
            jsonObject.put(APP_ID, bean.appId);
            jsonObject.put(REWARD_TYPE, bean.rewardType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Key names used by both toJson and fromJson; renaming one changes what both methods write and
     * read.
     */
    public static final String SID = "sid";
    public static final String TASK_START_TIME = "task_start_time";
    public static final String SLOT_KEY = "slot_key";
    public static final String PID = "pid";
    public static final String ADN_ID = "adn_id";
    public static final String REWARD_TIME = "reward_time";
    public static final String REWARDED = "rewarded";
    public static final String PRICE = "price";
    public static final String APP_ID = "app_id";
    public static final String REWARD_TYPE = "reward_type";
}
