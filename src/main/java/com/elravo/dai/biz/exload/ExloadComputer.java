/*
 * Builds send plans for recycled ad adapters by asking an on-device model. It falls back to
 * AdSendPlanner's default plans whenever the feature is off, no model is configured, no input can
 * be built or the result is unusable. The public method checks these gates, serialises up to a
 * configured number of adapters plus cache and stat details into a parameter map, and hands it to
 * NoahDAIManager. The static handler parses the asynchronous result and calls the same callback
 * with either the model plans or the fallback.
 */
package com.elravo.dai.biz.exload;

import android.util.Log;

import com.elravo.api.IDAICallback;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.baseutil.ThreadUtil;
import com.elravo.dai.DAIHelper;
import com.elravo.dai.NoahDAIManager;
import com.elravo.dai.config.WalleConfigManager;
import com.elravo.dai.wa.ModelStatsReporter;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.cache.AdSendPlanner;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.dai.DAIComputer;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通过端智能模型计算兜底发送计划，计算失败时使用默认计划
 */
public class ExloadComputer implements DAIComputer {
    private static final String TAG = "DAIExloadComputer";

    private static final String moduleName = "exload";

    @Override
    public void createInsuranceSendPidModelsByCompute(AdEngine engine, List<AdnAdapter> waitToSendList, final List<AdnAdapter> recycledList, final AdSendPlanner.Callback callback) {
        // The disabled case is only logged here. The return happens in the combined check below,
        // which also covers an empty recycled list.
        boolean isDaiEnable = DAIHelper.isDAIExloadEnable(engine.getSlotKey());
        if (!isDaiEnable) {
            RunLog.i("Noah-DAI", TAG + " ,createInsuranceSendPidModelsByCompute, isDAIExloadEnable return false");
        }
        if (CollectionUtil.isEmpty(recycledList) || !isDaiEnable) {
            callback.onComplete(AdSendPlanner.buildFallbackPlans(engine, waitToSendList, recycledList));
            return;
        }

        // The model name is looked up per slot for the exload scene, and an empty name means
        // nothing is configured for this slot.
        String modelName = WalleConfigManager.getInstance().getNameBySlotAndScene(moduleName, engine.getSlotKey());
        if (StringUtil.isEmpty(modelName)) {
            RunLog.w("Noah-DAI", TAG + " ,createInsuranceSendPidModelsByCompute, run dai compute error, not find target model");
            callback.onComplete(AdSendPlanner.buildFallbackPlans(engine, waitToSendList, recycledList));
            return;
        }

        // Caps how many recycled adapters are sent to the model; the remote value defaults to 10.
        int maxComputeNum = ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefaultKey("exload_compute_max_length", 10);

        // Zero is kept as it is: subList(0, 0) gives no entries, so the empty-input check below
        // returns the fallback plans.
        if (maxComputeNum < 0) { // 负数视为数据异常将其改为默认值
            maxComputeNum = 10;
        }

        List<AdnAdapter> computeList = recycledList;
        // For example, 15 recycled adapters with a cap of 10 send the first 10. subList is a view
        // of recycledList, not a copy.
        if (recycledList.size() > maxComputeNum) {
            computeList = recycledList.subList(0, maxComputeNum);
        }

        JSONArray adnPidArray = new JSONArray();
        // An exception stops the loop but keeps the entries already added. If none were added, the
        // check below falls back.
        try {
            for (AdnAdapter adnAdapter : computeList) {
                JSONObject jo = new JSONObject();
                jo.put("adn", adnAdapter.getAdnInfo().getAdnId());
                jo.put("pid", adnAdapter.getAdnInfo().getPlacementId());
                jo.put("price", adnAdapter.getPrice());
                // Both flags are passed as the strings true or false rather than as JSON booleans.
                jo.put("fromInsCache", String.valueOf(adnAdapter.getCacheInfo().isFromInsCache()));
                jo.put("supportMultiLoad", String.valueOf(adnAdapter.getAdnInfo().isSupportMultiLoad()));
                adnPidArray.put(jo);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (adnPidArray.length() <= 0) {
            callback.onComplete(AdSendPlanner.buildFallbackPlans(engine, waitToSendList, recycledList));
            return;
        }

        Map<String, Object> params = DAIHelper.getBaseParams();
        String dataSourceConfig = ServiceLocator.getAdContext().getRemoteConfig().getStringWithDefault(engine.getSlotKey(), "banner_ad_show_time_config", "");
        if (StringUtil.isNotEmpty(dataSourceConfig)) {
            params.put("banner_ad_show_time_config", dataSourceConfig);
        }
        params.put("adn_pid_list", adnPidArray.toString());
        List<String> modelFileNames = WalleConfigManager.getInstance().getModelFileNames(modelName);
        if (!CollectionUtil.isEmpty(modelFileNames)) {
            params.put("model_file_name", JSON.toJSONString(modelFileNames));
        }
        // Slot key and app key go to the model as custom_stat_info, nested as a map rather than a
        // string.
        Map<String, String> customStatInfo = new HashMap<>(4);
        customStatInfo.put("pub", engine.getSlotKey());
        customStatInfo.put("app_key", engine.getAppKey());
        params.put("custom_stat_info", customStatInfo);

        addCacheAdListInfo(engine, params);

        RunLog.d("Noah-DAI", TAG + " ,call compute, modelName: " + modelName + " ,inputAdnPidArray: " + adnPidArray);

        // From here on, plan delivery depends on the model callback, and this method returns
        // without calling callback itself.
        NoahDAIManager.getInstance().compute(moduleName, modelName, params, new IDAICallback() {
            @Override
            public void onResult(String resourceName, boolean isSuccess, Map<String, Object> outData) {
                handleExloadComputeResult(resourceName, isSuccess, outData, engine, waitToSendList, recycledList, callback);
            }
        });
    }

    private void addCacheAdListInfo(AdEngine engine, Map<String, Object> params) {
        // Adds the cache details unless the remote switch is set to something other than its
        // default of 1. A null result is sent as an empty JSON array.
        if (ServiceLocator.getAdContext().getRemoteConfig().getIntOrDefaultKey("dai_exload_add_cache_ad_info", 1) == 1) {
            JSONArray cacheAdListInfo = AdCache2.getInstance().getCacheDetails(engine);
            params.put("cache_ad_list", cacheAdListInfo == null ? "[]" : cacheAdListInfo.toString());
            RunLog.d("Noah-DAI", TAG + " ,addCacheAdListInfoIfNeed, cache_ad_list: " + params.get("cache_ad_list"));
        } else {
            RunLog.d("Noah-DAI", TAG + " ,addCacheAdListInfoIfNeed, no need to add");
        }
    }

    /**
     * Ends in one of two callbacks: the model's plans only when every returned entry succeeded,
     * otherwise the fallback plans built from the original lists.
     */
    private static void handleExloadComputeResult(String resourceName, boolean isSuccess, Map<String, Object> outData, AdEngine engine, List<AdnAdapter> waitToSendList, List<AdnAdapter> recycledList, AdSendPlanner.Callback callback) {
        RunLog.d("Noah-DAI", TAG + " ,handleExloadComputeResult, modelName: " + resourceName + " ,success: " + isSuccess + " ,isMainThread: " + ThreadUtil.isMainThread() + " ,outData: " + JSON.toJSONString(outData));

        // Set before the success callback runs, so an exception thrown inside that callback is
        // only logged and does not also trigger the fallback.
        boolean handled = false;

        if (isSuccess && !CollectionUtil.isEmptyMap(outData)) {
            List<AdCache2.SendPlan> sendPlans = new ArrayList<>();

            try {
                // The cast throws if adn_pid_list is not a fastjson array; the catch below logs it
                // and the fallback is used.
                com.elravo.external.fastjson.JSONArray adnPidArray = (com.elravo.external.fastjson.JSONArray) outData.get("adn_pid_list");
                if (adnPidArray != null && adnPidArray.size() > 0) {
                    boolean allSuccess = true;

                    for (int i = 0; i < adnPidArray.size(); i++) {
                        com.elravo.external.fastjson.JSONObject jo = adnPidArray.getJSONObject(i);
                        // One failed entry stops the loop and discards every plan collected so
                        // far. For example, results [ok, failed, ok] give the fallback, not one
                        // model plan.
                        if (jo.getBoolean("is_success")) {
                            sendPlans.add(new AdCache2.SendPlan(engine.getSlotKey(),
                                    jo.getInteger("adn_id"),
                                    jo.getString("pid"),
                                    jo.getInteger("ex_num"),
                                    true,
                                    -1.0,
                                    jo.getBoolean("supportMultiLoad"),
                                    jo.getString("ex_model_score")));
                        } else {
                            allSuccess = false;
                            break;
                        }
                    }

                    // Prediction stats are reported whether or not all entries succeeded, using
                    // the raw output list and model cost.
                    com.elravo.external.fastjson.JSONArray preInfo = (com.elravo.external.fastjson.JSONArray) outData.get("model_pred_info");
                    ModelStatsReporter.reportPredictWithSlot(engine, resourceName, adnPidArray.toJSONString(), (String) outData.get("model_cost")
                            , preInfo == null ? "" : preInfo.toJSONString());

                    if (allSuccess) {
                        handled = true;
                        callback.onComplete(sendPlans);
                    }
                } else {
                    RunLog.w("Noah-DAI", TAG + " ,handleExloadComputeResult, adnPidListStr is empty");
                }
            } catch (Throwable t) {
                RunLog.e("Noah-DAI", TAG + " ,handleExloadComputeResult compute result process error: " + Log.getStackTraceString(t));
            }

        } else {
            RunLog.e("Noah-DAI", TAG + " ,handleExloadComputeResult compute error, success: " + isSuccess + " , outData is empty: " + CollectionUtil.isEmptyMap(outData));
        }

        if (!handled) {
            callback.onComplete(AdSendPlanner.buildFallbackPlans(engine, waitToSendList, recycledList));
        }
    }
}
