/*
 * Static helpers that query the rule engine for splash ads: one returns the click-type sense model
 * map for an engine and ADN config, the other returns an estimated ad value for a slot. Both get
 * the service from ServiceManager and return null when it is missing, disabled, or yields a result
 * of an unexpected type. The price path first queries the service's DataProvider for slot data. It
 * then adds user info when the server config allows, asks the SlotConfigManager to load the slot's
 * config, and only then evaluates the rule.
 */
package com.elravo.sdk.business.ruleengine;

import com.elravo.api.IAdCommonParamProvider;
import com.elravo.api.RequestInfo;
import com.elravo.baseutil.MapUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.service.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashRuleHelper {

    private static final String TAG = "splash";

    /**
     * Writes slot, ADN id, app key, platform and, when present, user level and tag into the
     * caller's data object in place, then runs the splash_click_type_sense_model rule. A failure
     * while filling is logged and the rule still runs with whatever was added. Only a Map result
     * is returned; any other result or exception gives null.
     */
    public static Map<String, Object> getClickTypeFromRuleSync(AdEngine engine, AdnConfig adnConfig, JSONObject data) {
        RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
        if (ruleEngineService == null || !ruleEngineService.isEnable()) {
            RunLog.d("Noah-RuleEngine", "getClickTypeFromRuleSync is disable");
            return null;
        }

        try {
            data.put("slot_key", engine.getSlotKey());
            data.put("adn_id", adnConfig.getAdnId());
            data.put("app_key", engine.getAppKey());
            data.put("platform", "android");
            RequestInfo requestInfo = engine.getRequestInfo();
            // The cms fields are added only when appParams has entries; a key missing from the map
            // yields a null put, which adds nothing in org.json.
            if (!MapUtil.isEmpty(requestInfo.appParams)) {
                data.put("cms_user_level", requestInfo.appParams.get("user_level"));
                data.put("cms_user_tag", requestInfo.appParams.get("user_tag"));
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "get sens data from rule, input data error", throwable);
        }

        try {
            Object result = ruleEngineService.evaluate(engine.getSlotKey(), "splash_click_type_sense_model", data);
            if (result instanceof Map) {
                return (Map<String, Object>) result;
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "get sens data from rule, input data error", throwable);
        }
        return null;
    }


    public static interface ClickTypeCallback {

        /**
         * Callback notification.
         *
         * @param clickTypeData results of getting click type
         */
        void onClickTypeResult(Map<String, String> clickTypeData);
    }

    /**
     * Returns the rule's numeric result as a Double, e.g. an Integer 3 becomes 3.0. Null comes
     * back when the service is off, the splash_value_rule_enable switch is not 1, no DataProvider
     * exists, the result is not a Number, or anything throws.
     */
    public static Double getAdEstimatedPrice(String slotKey) {
        RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
        if (ruleEngineService == null || !ruleEngineService.isEnable()) {
            RunLog.d("Noah-RuleEngine", "getAdEstimatedPrice, service is disable： " + (ruleEngineService == null));
            return null;
        }

        if (!isValueRuleEnabled(slotKey)) {
            RunLog.d("Noah-RuleEngine", " getAdEstimatedPrice, switch is disable: " + slotKey);
            return null;
        }

        try {
            JSONObject inputData = new JSONObject();
            inputData.put("slot_key", slotKey);

            DataProvider dataProvider = ruleEngineService.getDataProvider();
            if (dataProvider != null) {
                JSONObject sadvData = null;
                // A query result that is not a JSONObject is only logged; the rule then runs on an
                // empty object holding just slot_key and user info.
                Object queryResult = dataProvider.query("sadv_adk_query", inputData, null);
                if (queryResult instanceof JSONObject) {
                    sadvData = (JSONObject) queryResult;
                } else {
                    RunLog.e("Noah-RuleEngine", "getAdEstimatedPrice get data error: " + slotKey);
                }

                if (sadvData == null) {
                    sadvData = new JSONObject();
                }
                // slot_key is set after the query, so it is present even when the provider result
                // lacked it or was replaced by an empty object.
                sadvData.put("slot_key", slotKey);
                addUserInfo(slotKey, sadvData);

                // The slot's config is loaded right before evaluation so the rule runs with it; a
                // missing manager is skipped and evaluation still happens.
                SlotConfigManager slotConfigManager = ruleEngineService.getConfigManager();
                if (slotConfigManager != null) {
                    slotConfigManager.loadSlotConfig(slotKey);
                }
                RunLog.d("Noah-RuleEngine", "getAdEstimatedPrice input: " + sadvData);
                Object result = ruleEngineService.evaluate(slotKey, "ad_get_value_estimate", sadvData);
                if (result instanceof Number) {
                    return ((Number) result).doubleValue();
                } else {
                    RunLog.e("Noah-RuleEngine", "getAdEstimatedPrice result does not meet expectations " + slotKey);
                }
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "getAdEstimatedPrice error", throwable);
        }

        return null;
    }

    private static void addUserInfo(String slotKey, JSONObject data) {
        try {
            // 1 is passed as the default here, so user info is added unless the server sets this
            // key to 0.
            int addKp = ServiceLocator.getAdContext().getServerConfig().getInt(slotKey, "splash_value_rule_add_user_info", 1);
            if (addKp == 0) {
                RunLog.d("Noah-RuleEngine", "getAdEstimatedPrice add user info is disable, do nothing");
                return;
            }

            Object o = AdContext.getAppCommonParam(IAdCommonParamProvider.AppCommonParamsMethod.GET_UC_USER_TAG.toString());
            // Only a HashMap result is read. The tag and level are cast to String, so a value of
            // another type throws and is logged by the catch, and data is left without them.
            if (o instanceof HashMap) {
                HashMap map = (HashMap) o;
                String userTag = (String) map.get(IAdCommonParamProvider.AppCommonParamsKey.UC_USER_TAG.toString());
                String userLevel = (String) map.get(IAdCommonParamProvider.AppCommonParamsKey.UC_USER_LEVEL.toString());
                data.put("user_tag", userTag);
                data.put("user_level", userLevel);
                RunLog.d("Noah-RuleEngine", "getAdEstimatedPrice add user info, user_tag:" + userTag + " ,userLevel: " + userLevel);
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-RuleEngine", "getAdEstimatedPrice error", throwable);
        }
    }

    private static boolean isValueRuleEnabled(String slotKey) {
        // Opt-in switch: 0 is passed as the default, so the value rule runs only where the server
        // config sets 1.
        int open = ServiceLocator.getAdContext().getServerConfig().getInt(slotKey, "splash_value_rule_enable", 0);
        return open == 1;
    }


}
