/*
 * Holds rule-engine configuration per slot. onModelChanged receives the "rule_engine" model value
 * from ModelInfoManager, with which init registers this object. It parses the value into RuleModel
 * lists, drops models whose md5 check fails and caches the rest in a concurrent map. When the rule
 * engine switch is on, each model is compiled at once into a rule plus its server_data object;
 * otherwise getRuleConfig compiles a model lazily on the first lookup by slot and scene.
 * loadSlotConfig can seed a slot from the server config's module config when no cached entry
 * exists.
 */
package com.elravo.sdk.ruleengine;

import android.text.TextUtils;
import android.util.Pair;

import com.elravo.api.SdkDebugEnvoy;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.modelconfig.ModelChangeListener;
import com.elravo.sdk.business.modelconfig.ModelInfoManager;
import com.elravo.sdk.business.ruleengine.SlotConfigManager;
import com.elravo.sdk.business.subscribe.utils.Md5Util;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置管理类，负责解析配置，获取配置
 */
public class RuleEngineConfigManager implements ModelChangeListener, SlotConfigManager {

    private static final String TAG = "RuleEngineConfigManager";
    private final Map<String, List<RuleModel>> ruleConfigMap = new ConcurrentHashMap<>();

    public static RuleEngineConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    private RuleEngineConfigManager() {
    }

    private static final class SingletonHolder {
        private static final RuleEngineConfigManager instance = new RuleEngineConfigManager();
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            ModelInfoManager.getInstance().registerListener(this);
        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", TAG + " ,init config manager error", e);
            NHLogger.sendException(e);
        }
    }

    @Override
    public String getModelKey() {
        return "rule_engine";
    }

    @Override
    public void onModelChanged(String slotKey, String modelConfigValue, int moduleId) {
        try {
            RunLog.d("Noah-RuleEngine", TAG + " ,onModelConfigChanged, slotKey: " + slotKey + " , subConfigStr: " + modelConfigValue);

            List<RuleModel> allRuleModels = null;
            if (!StringUtil.isEmpty(modelConfigValue)) {
                // A failure to parse the model value throws here, before the map is touched, so
                // the slot keeps its previous rules.
                allRuleModels = JSON.parseArray(modelConfigValue, RuleModel.class);
                if (!CollectionUtil.isEmpty(allRuleModels)) {

                    List<RuleModel> invalidRuleModels = new ArrayList<>();
                    for (RuleModel ruleModel : allRuleModels) {
                        String testMode = ruleModel.testMode;
                        // In debug mode, models marked with test_mode "true" skip the checksum and
                        // are kept as they are.
                        if (SdkDebugEnvoy.getInstance().isDebugEnable() && TextUtils.equals(testMode, "true")) {
                            continue;
                        }
                        // A model is kept only if the md5 of its ruleAndData string equals the
                        // ruleAndDataMd5 field it carries.
                        String md5 = Md5Util.md5(ruleModel.ruleAndData);
                        if (!TextUtils.equals(md5, ruleModel.ruleAndDataMd5)) {
                            invalidRuleModels.add(ruleModel);
                            RunLog.e("Noah-RuleEngine", TAG + " ,config changed, rule config is invalid, slotKey: " + slotKey + " , scene: " + ruleModel.scene);
                        }
                    }

                    if (!CollectionUtil.isEmpty(invalidRuleModels)) {
                        allRuleModels.removeAll(invalidRuleModels);
                    }
                }
            }
            // Null or empty input, or a list in which every model failed the checksum, removes the
            // slot's entry entirely.
            boolean isNotEmpty = !CollectionUtil.isEmpty(allRuleModels);

            if (isNotEmpty) {
                List<RuleModel> cachedRuleData = ruleConfigMap.get(slotKey);
                // An existing cached list is refilled in place rather than replaced, so the map
                // keeps the same CopyOnWriteArrayList object for each slot.
                if (cachedRuleData == null) {
                    cachedRuleData = new CopyOnWriteArrayList<>(allRuleModels);
                    ruleConfigMap.put(slotKey, cachedRuleData);
                } else {
                    cachedRuleData.clear();
                    cachedRuleData.addAll(allRuleModels);
                }
                parseRuleConfigs(slotKey, cachedRuleData);
            } else {
                ruleConfigMap.remove(slotKey);
                RunLog.d("Noah-RuleEngine", TAG + " ,config changed, rule config is empty, slotKey: " + slotKey);
            }

        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", TAG + " ,parse rule config error, slot: " + slotKey, e);
            NHLogger.sendException(e);
        }
    }

    private void parseRuleConfigs(String slot, List<RuleModel> ruleModelList) {
        // With the switch off, models stay unparsed here and getRuleConfig compiles them on
        // demand.
        if (!RuleEngineSwitch.getInstance().isEnable()) {
            RunLog.d("Noah-RuleEngine", TAG + " ,parse rule configs, rule engine is disable");
            return;
        }
        for (RuleModel ruleModel: ruleModelList) {
            parseRuleConfig(slot, ruleModel);
        }
    }

    private void parseRuleConfig(String slotKey, RuleModel ruleModel) {
        try {
            RunLog.d("Noah-RuleEngine", TAG + " ,parse rule config, slot: " + slotKey + " , scene: " + ruleModel.scene);

            long beginTime = System.currentTimeMillis();
            Rule rule;

            // Expects ruleAndData to be a JSON object with a "rule" array and an optional
            // "server_data" object; a missing "rule" array makes parseRule throw, and the catch
            // below handles it.
            JSONObject ruleAndDataObject = new JSONObject(ruleModel.ruleAndData);

            // 解析 rule
            JSONArray ruleJsonArray = ruleAndDataObject.optJSONArray("rule");
            rule = RuleExpressionParser.parseRule(ruleModel, ruleJsonArray);
            RunLog.d("Noah-RuleEngine", TAG + " ,parse rule config complete, slot: " + slotKey + " , scene: "
                    + ruleModel.scene + " , cost: " + (System.currentTimeMillis() - beginTime));

            // 解析 server_data
            JSONObject serverDataObj = ruleAndDataObject.optJSONObject("server_data");
            ruleModel.parsedRule = new Pair<>(rule, serverDataObj);

        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", TAG + " ,parse rule config error, slot: " + slotKey + " , config: " + ruleModel, e);
            NHLogger.sendException(e);
        } finally {
            // Set even when parsing fails, so a broken model is not retried and getRuleConfig
            // returns its parsedRule, which stays null in that case.
            ruleModel.parsed = true;
        }
    }

    public Pair<Rule, JSONObject> getRuleConfig(String slot, String scene) {
        try {
            List<RuleModel> ruleModelList = ruleConfigMap.get(slot);
            if (CollectionUtil.isEmpty(ruleModelList)) {
                return null;
            }

            // Returns the first model whose scene matches; the result is null when the slot has no
            // models or no scene matches.
            for (RuleModel ruleModel: ruleModelList) {
                if (TextUtils.equals(ruleModel.scene, scene)) {

                    if (ruleModel.parsed) {
                        return ruleModel.parsedRule;
                    }
                    RunLog.d("Noah-RuleEngine", TAG + " ,get config, rule program is not parse, do parse now, slot: " + slot + " , scene: " + scene);
                    parseRuleConfig(slot, ruleModel);
                    return ruleModel.parsedRule;
                }
            }

        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", TAG + " ,get config error, slot: " + slot + " , scene: " + scene, e);
            NHLogger.sendException(e);
        }
        return null;
    }

    @Override
    public void loadSlotConfig(String slotKey) {
        prepareSplashConfig(slotKey);
    }

    /**
     * 对于 splash 广告，直接将配置拿出来解析
     */
    private synchronized void prepareSplashConfig(String slotKey) {
        if (!RuleUtil.isSplashValueRuleLoadDirect()) {
            RunLog.d("Noah-RuleEngine", "prepare splash config directly is disable, do nothing");
            return;
        }
        if (ruleConfigMap.containsKey(slotKey)) {
            RunLog.d("Noah-RuleEngine", "prepare splash config directly, already has config, do nothing");
            return;
        }
        try {
            // Skips loading only when the slot's server config is expired and config verification
            // is enabled.
            if (ServiceLocator.getAdContext().getServerConfig().isConfigExpired(slotKey) && RuleUtil.isConfigVerifyEnabled()) {
                RunLog.d("Noah-RuleEngine", "prepare splash config directly, config is expired, do nothing");
                return;
            }
            JSONObject moduleConfig = ServiceLocator.getAdContext().getServerConfig().getModuleConfig(slotKey);
            if (moduleConfig != null) {
                // Reuses the model-change path on the module config's "rule_engine" field, the
                // same key that getModelKey returns; onModelChanged does not read the module id
                // argument.
                onModelChanged(slotKey, moduleConfig.optString("rule_engine"), 0);
                RunLog.d("Noah-RuleEngine", "prepare splash config directly, success");
            }
        } catch (Throwable e) {
            RunLog.e("Noah-RuleEngine", "prepare splash config directly, error", e);
            NHLogger.sendException(e);
        }
    }
}
