/*
 * Builds rule-engine input JSON from an AdConfigParams and runs the height-model rule for one
 * slot, either asynchronously through a ResultCallback or synchronously in the "ext" module. Both
 * public entry points get the service from ServiceManager and share createInputData. That method
 * writes the slot's config fields and SlotStatistics counters, then lets fillInputData overlay
 * fields from the ad product and its raw content JSON. The async path hands -1 to the callback
 * when the rule is not run. The sync path returns null on any failure or on a result that is not a
 * HashMap.
 */
package com.elravo.sdk.business.ruleengine;

import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.struct.AdContentStruct;
import com.elravo.sdk.service.AdConfigParams;
import com.elravo.sdk.service.ScrollCaseConfig;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.service.ServiceManager;
import com.elravo.sdk.util.AdnUtil;
import com.elravo.sdk.util.SlotStatistics;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 规则引擎相关的工具方法
 */

public class RuleEngineServiceUtils {

    private static final String TAG = "NoahRuleEngineServiceUtils";

    /**
     * Rule key shared by the async and sync paths; the async call uses no module, the sync call
     * uses "ext".
     */
    private static final String HEIGHT_MODEL_KEY = "exta_height_model";

    /**
     * 是否开启规则引擎获取延伸点击高度策略
     *
     * 默认开启
     */
    private static boolean isExtClickHeightEnabled(String slotKey) {
        // An empty slot key turns the strategy off; otherwise the server value of
        // rule_ext_clk_h_enable must equal 1, with 1 passed as the default to getInt.
        if (StringUtil.isEmpty(slotKey)) {
            return false;
        }
        return ServiceLocator.getAdContext().getServerConfig().getInt(slotKey, "rule_ext_clk_h_enable", 1) == 1;
    }

    /**
     * 异步查询延伸点击高度
     *
     * @param adConfigParams
     * @param callback
     */
    public static void evaluateHeightModelAsync(AdConfigParams adConfigParams, ResultCallback callback) {
        // 开关策略，当前广告位是否开启延伸点击高度策略，由云控决定
        boolean isCultFromRuleEnable = isExtClickHeightEnabled(adConfigParams.getSlotKey());
        RunLog.d(TAG, "cult from config, isCultFromRuleEnable: " + isCultFromRuleEnable + " , slot: " + adConfigParams.getSlotKey());
        // Stays false unless evaluateAsync was given the callback, so the fallback below can
        // answer it instead.
        boolean isRulePrepared = false;
        if (isCultFromRuleEnable) {
            RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
            if (ruleEngineService != null && ruleEngineService.isEnable()) {
                isRulePrepared = true;
                RunLog.d(TAG, "cult from rule engine");
                ruleEngineService.evaluateAsync(adConfigParams.getSlotKey(), HEIGHT_MODEL_KEY, createInputData(adConfigParams), callback);
            }
        }
        // Fallback result -1 when the switch is off or the service is missing or disabled, so the
        // caller still hears back; a null callback is simply skipped.
        if (!isRulePrepared && callback != null) {
            callback.onResult(-1);
        }
    }

    /***
     * 从规则引擎获取ScrollCase
     * @param adConfigParams AdConfigParams
     */
    public static ScrollCaseConfig getScrollCaseFromRuleEngine(AdConfigParams adConfigParams) {
        try {
            RuleEngineService ruleEngineService = ServiceManager.getRuleEngineService();
            // Unlike the async path, this one checks neither isEnable nor the
            // rule_ext_clk_h_enable switch before evaluating.
            if (ruleEngineService == null) {
                RunLog.d(TAG, "getFromRuleEngine, ruleEngineService is null");
                return null;
            }
            // createInputData returns null when building fails, and that null is passed on to
            // evaluate as is.
            Object result = ruleEngineService.evaluate(adConfigParams.getSlotKey(), HEIGHT_MODEL_KEY, createInputData(adConfigParams), "ext");
            RunLog.d(TAG, "getFromRuleEngine success, result: " + result);
            // Only a HashMap result becomes a ScrollCaseConfig; any other type, null included, is
            // logged and ends in the null return below.
            if (result instanceof HashMap) {
                RunLog.d(TAG, "getFromRuleEngine success, mScrollCase: " + result);
                return new ScrollCaseConfig((HashMap) result);
            } else {
                RunLog.e(TAG, "getFromRuleEngine error, result is not HashMap");
            }
        } catch (Exception e) {
            RunLog.e(TAG, "getFromRuleEngine error", e);
        }
        return null;
    }

    /**
     * 创建规则引擎输入参数
     *
     * @param adConfigParams
     */
    private static JSONObject createInputData(AdConfigParams adConfigParams) {
        // Any Throwable while building, including one from fillInputData, gives a null input
        // instead of a partly filled object.
        try {
            JSONObject result = new JSONObject();
            result.put("slot_key", adConfigParams.getSlotKey());
            result.put("adn_id", adConfigParams.getAdnId());
            // A missing ind1 is stored as JSONObject.NULL so the key is still present, because put
            // with a plain null removes the key in org.json.
            result.put("ind1", adConfigParams.getInd1() != null ? adConfigParams.getInd1() : JSONObject.NULL);
            result.put("creative_type", adConfigParams.getCreateType());
            result.put("price", adConfigParams.getPrice());
            result.put("media_type", adConfigParams.getMediaType());

            // 传入摇一摇和滑动的默认值
            result.put("sdk_open_slide_touch", adConfigParams.getSdkOpenSlideTouch());
            result.put("noah_scroll_style", adConfigParams.getScrollStyle());
            result.put("noah_nativeshake_style", adConfigParams.getNativeShakeStyle());
            result.put("noah_nativeshake_logo", adConfigParams.getNativeShakeLogo());

            // 统计
            result.put("last_shake_count", SlotStatistics.getInstance().getLastShakeCount(adConfigParams.getSlotKey()));
            result.put("last_slide_count", SlotStatistics.getInstance().getLastSlideCount(adConfigParams.getSlotKey()));
            result.put("last_extclick_count", SlotStatistics.getInstance().getLastExtClickCount(adConfigParams.getSlotKey()));

            // Runs last, so fields with the same name from the ad product or raw content overwrite
            // those set above, e.g. adn_id or ind1 in the raw JSON replace the config values.
            fillInputData(adConfigParams, result);
            return result;
        } catch (Throwable throwable) {
            RunLog.e(TAG, "createInputData error", throwable);
            return null;
        }
    }

    private static void fillInputData(AdConfigParams adParams, JSONObject jsonObject) throws JSONException {
        AdProduct adProduct = adParams.getAdProduct();
        // Without an ad product, no further fields are added.
        if (adProduct != null) {
            jsonObject.put("session_id", adProduct.getSessionId());
            jsonObject.put("ad_download_type", adProduct.isDownload() ? 1 : 0);
            jsonObject.put("a_template_id", adProduct.getTemplateId());
            jsonObject.put("placement_id", adProduct.getPlacementId());
            JSONObject dpJson = adProduct.getMultiMergeTemplate();
            // is_dp is 1 when a multi-merge template object exists and 0 when it is null.
            jsonObject.put("is_dp", dpJson != null ? 1 : 0);
            jsonObject.put("hcDsp", adProduct.getHcDsp());

            // A value of -1 is not sent, so spl_sens appears only for other values.
            if (adProduct.getSplSens() != -1) {
                jsonObject.put("spl_sens", adProduct.getSplSens());
            }

            AdContentStruct structAdContent = adProduct.getAdContent();
            RunLog.d(TAG, "createInputData, structAdContent is null ? " + (structAdContent == null ? "true" : "false") + " , isHcAd: " + AdnUtil.isHcAd(adParams.getAdnId()));
            if (structAdContent != null) {
                JSONObject rawADContent = structAdContent.rawJson;
                if (rawADContent != null) {
                    // The loop reads a copy parsed from the raw JSON's string form rather than the
                    // content object itself.
                    JSONObject jsonADContent = new JSONObject(rawADContent.toString());
                    Iterator<String> keys = jsonADContent.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = jsonADContent.get(key);
                        // adn_id and ind1 given as numeric strings are stored as ints, e.g. "15"
                        // becomes 15; a string that does not parse is logged and falls through to
                        // be stored unchanged.
                        if ("adn_id".equals(key) || "ind1".equals(key)) {
                            if (value instanceof String) {
                                try {
                                    value = Integer.parseInt((String) value);
                                    jsonObject.put(key, value);
                                    continue;
                                } catch (Throwable e) {
                                    RunLog.e(TAG, "createInputData parse adn_id or ind1 error", e);
                                }
                            }
                        }
                        if (value == null) {
                            value = JSONObject.NULL;
                        }
                        jsonObject.put(key, value);
                    }
                }
            }
        }
    }
}
