/*
 * Sends the text content of ad materials to an on-device model and writes the model's structured
 * fields back onto those materials. parse gates on the DAI switch and a configured model name,
 * serialises the valid materials, and calls NoahDAIManager. handleComputeResult receives the
 * asynchronous result, fills the materials and reports stats. Every early exit completes the
 * callback with null, so callers see either the enriched request list or null.
 */
package com.elravo.dai.biz.struct;

import com.elravo.api.IDAICallback;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.dai.DAIHelper;
import com.elravo.dai.NoahDAIManager;
import com.elravo.dai.config.WalleConfigManager;
import com.elravo.dai.wa.ModelStatsReporter;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.struct.StructMaterial;
import com.elravo.sdk.business.struct.StructRequest;
import com.elravo.sdk.business.struct.StructService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景: 内容理解场景
 *
 */

public class StructContentParser implements StructService {

    private static final String TAG = "dai-struct-service";
    private static final String moduleName = "content_parse";

    @Override
    public void parse(final StructRequest request, final Callback callback) {
        final String slotKey = request.slotKey;
        // The global switch is checked here, not a per-slot one. isAvailable applies the same two
        // gates as the start of this method.
        if (!DAIHelper.isDAIEnabled()) {
            RunLog.i(TAG, "compute but close, slotKey: " + slotKey);
            callback.onComplete(null);
            return;
        }
        final String modelName = WalleConfigManager.getInstance().getNameBySlotAndScene(moduleName, slotKey);
        if (StringUtil.isEmpty(modelName)) {
            RunLog.i(TAG, "compute but not find module name, slotKey: " + slotKey);
            callback.onComplete(null);
            return;
        }

        List<StructMaterial> materials = request.materials;
        // 创建请求数据
        JSONArray contentInfos = new JSONArray();
        // Invalid materials are skipped; the model's results are matched to the valid ones in
        // order.
        for (StructMaterial info : materials) {
            if (info.isInvalid()) {
                RunLog.i(TAG, "compute but struct is invalid, slotKey: " + slotKey);
                continue;
            }
            // A material that fails to serialise is only logged and left out of the request.
            try {
                JSONObject object = new JSONObject();
                object.put("adn_id", info.adnId);
                object.put("placement_id", info.placementId);
                object.put("ad_id", info.adId);
                object.put("content", info.content);
                contentInfos.put(object);
            } catch (JSONException e) {
                RunLog.i(TAG, "compute but " + modelName + " slotKey: " + slotKey + e);
            }
        }
        // Reached when the list is empty or every material was invalid or failed to serialise.
        if (contentInfos.length() <= 0) {
            RunLog.i(TAG, "compute but materials is empty, slotKey: , slotKey: " + slotKey);
            callback.onComplete(null);
            return;
        }
        Map<String, Object> param = new HashMap<>(4);
        Map<String, String> customStatInfo = new HashMap<>(4);
        customStatInfo.put("pub", slotKey);
        customStatInfo.put("app_key", request.appKey);
        param.put("material_info", contentInfos.toString());
        param.put("custom_stat_info", customStatInfo);

        // From here on, the callback is completed only from handleComputeResult.
        NoahDAIManager.getInstance().compute(moduleName, modelName, param, new IDAICallback() {
            @Override
            public void onResult(String resourceName, boolean isSuccess, Map<String, Object> outData) {
                handleComputeResult(resourceName, isSuccess, outData, request, callback);
            }
        });
    }

    @Override
    public boolean isAvailable(AdEngine engine) {
        if (!DAIHelper.isDAIEnabled()) {
            return false;
        }
        String algorithmName = WalleConfigManager.getInstance().getNameBySlotAndScene(moduleName, engine.getSlotKey());
        return StringUtil.isNotEmpty(algorithmName);
    }

    /**
     * 处理端智能返回结果
     *
     * @param resourceName 端智能资源名字
     * @param isSuccess    执行是否成功
     * @param outData      输出参数
     * @param callback     回调监听
     */
    private void handleComputeResult(String resourceName, boolean isSuccess, Map<String, Object> outData, StructRequest request, Callback callback) {
        // 端智能返回 false || 结果结果为空
        if (!isSuccess || CollectionUtil.isEmptyMap(outData)) {
            // A failed run or an empty output map ends with null and skips the stats report.
            RunLog.i(TAG, "run dai compute error, modelName: " + resourceName + " ,success: " + isSuccess + " ,outData is empty");
            callback.onComplete(null);
            return;
        }

        try {
            JSONArray resultJson = null;
            JSONArray predInfoArr = null;
            // pred_result must be a fastjson array. Anything else, including a missing key,
            // completes with null but still falls through to the stats report with an empty result
            // string.
            Object predResult = outData.get("pred_result");
            // 解析端智能返回值
            if (!(predResult instanceof com.elravo.external.fastjson.JSONArray)) {
                RunLog.i(TAG, "run dai compute error, modelName: " + resourceName + " predict result is empty");
                callback.onComplete(null);
            } else {
                // The fastjson array is turned back into text and reparsed as an org.json array.
                resultJson = new JSONArray(predResult.toString());
                List<StructMaterial> materials = request.materials;
                // Rebuilds the valid subset in the same order parse used, so result i lines up
                // with the i-th valid material.
                List<StructMaterial> validMaterials = new ArrayList<>();
                for (StructMaterial material : materials) {
                    if (!material.isInvalid()) {
                        validMaterials.add(material);
                    }
                }
                // 返回值 格式化到materials
                for (int i = 0; i < resultJson.length(); i++) {
                    JSONObject nodeJson = resultJson.getJSONObject(i);
                    if (nodeJson == null) {
                        RunLog.i(TAG, "run dai compute predict result element is null");
                        continue;
                    }
                    // Worked example: materials [A, B invalid, C] and results [r0, r1] fill A from
                    // r0 and C from r1. A third result would find no material and be skipped,
                    // while fewer results leave the later materials unchanged.
                    StructMaterial adInfo = getMaterialAt(validMaterials, i);
                    if (adInfo != null) {
                        // optString and optInt give an empty string or 0 for missing keys, so
                        // absent fields overwrite earlier values with those defaults.
                        adInfo.advertiser = nodeJson.optString("advertiser");
                        adInfo.appName = nodeJson.optString("appname");
                        adInfo.source = nodeJson.optString("source");
                        adInfo.predAdId = nodeJson.optString("ad_id");
                        adInfo.description = nodeJson.optString("description");
                        adInfo.packageName = nodeJson.optString("package_name");
                        adInfo.title = nodeJson.optString("title");
                        adInfo.predAdnId = nodeJson.optInt("adn_id");
                        adInfo.industry = nodeJson.optString("industry");
                        adInfo.image = nodeJson.optString("image");
                        adInfo.video = nodeJson.optString("video");
                        adInfo.targetUrl = nodeJson.optString("target_url");
                        adInfo.deeplink = nodeJson.optString("deeplink");
                        adInfo.imageId = nodeJson.optString("image_id");
                        adInfo.indicator1 = nodeJson.optInt("ind1");
                        // The whole result object is kept so that fields not copied above stay
                        // reachable.
                        adInfo.rawJson = nodeJson;
                    }
                }

                // The callback gets the request's full list, invalid materials included, with the
                // valid ones modified in place.
                callback.onComplete(materials);
            }

            // 端智能上报
            Object predInfoObj = outData.get("model_pred_info");
            // model_pred_info is reported only when it is a fastjson array; otherwise an empty
            // string is sent.
            if (predInfoObj instanceof com.elravo.external.fastjson.JSONArray) {
                predInfoArr = new JSONArray(predInfoObj.toString());
            }
            Map<String, String> extra = new HashMap<>(4);
            // Extra info is copied into a new map, so the request's own map is not passed to the
            // reporter.
            if (request.extraInfo != null) {
                extra.putAll(request.extraInfo);
            }
            ModelStatsReporter.reportPredict(resourceName, resultJson == null ? "" : resultJson.toString(), (String) outData.get("model_cost")
                    , predInfoArr != null ? predInfoArr.toString() : "", extra);
            RunLog.i(TAG, "run dai compute success, modelName: " + resourceName + " ,outData: " + outData);
        } catch (Throwable t) {
            // A parsing error, such as a result element that is not a JSON object, is logged and
            // completes with null.
            RunLog.i(TAG, "run dai compute error" + t);
            callback.onComplete(null);
        }
    }

    /**
     * Returns null for positions past the end, so surplus results are ignored. Position is never
     * negative here because it comes from the loop index.
     */
    private StructMaterial getMaterialAt(List<StructMaterial> materialList, int position) {
        if (position >= materialList.size()) {
            return null;
        }
        return materialList.get(position);
    }
}
