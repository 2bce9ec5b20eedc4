package com.elravo.sdk.ruleengine;

import android.util.Pair;

import com.elravo.baseutil.ThreadUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.ruleengine.DataProvider;
import com.elravo.sdk.business.ruleengine.ResultCallback;
import com.elravo.sdk.business.ruleengine.RuleEngineService;
import com.elravo.sdk.business.ruleengine.SlotConfigManager;
import com.elravo.sdk.ruleengine.stat.RuleStatReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 规则引擎服务：数据采集交给 RuleEngineDataManager，规则配置交给 RuleEngineConfigManager，
 * 执行时按 (广告位, 场景) 取出规则，在输入数据和规则自带的 server_data 上求值。
 */
public class RuleEngineServiceImpl implements RuleEngineService {
    private static final String TAG = "Noah-RuleEngine";

    public static RuleEngineServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final RuleEngineServiceImpl INSTANCE = new RuleEngineServiceImpl();
    }

    private RuleEngineServiceImpl() {
    }

    @Override
    public void init() {
        RuleEngineConfigManager.getInstance().init();
        RuleEngineDataManager.getInstance().init();
    }

    @Override
    public boolean isEnable() {
        return RuleEngineSwitch.getInstance().isEnable();
    }

    @Override
    public void onAdAppRequest(AdEngine engine) {
        RuleEngineDataManager.getInstance().onAdAppRequest(engine);
    }

    @Override
    public void onAdTaskBid(List<AdnAdapter> adapters) {
        RuleEngineDataManager.getInstance().onAdTaskBid(adapters);
    }

    @Override
    public void onAdLoaded(AdEngine engine, List<AdnAdapter> allAdnList) {
        RuleEngineDataManager.getInstance().onAdLoaded(engine, allAdnList);
    }

    @Override
    public void onAdShow(AdnAdapter adapter) {
        RuleEngineDataManager.getInstance().onAdShow(adapter);
    }

    @Override
    public void onAdClick(AdnAdapter adapter) {
        RuleEngineDataManager.getInstance().onAdClick(adapter);
    }

    @Override
    public void onInsuranceSend(List<AdCache2.SendPlan> cache) {
        RuleEngineDataManager.getInstance().onInsuranceSend(cache);
    }

    /**
     * 场景 key 的规则结果为 true 即命中。
     */
    @Override
    public boolean isOpen(String slotKey, String key) {
        return Boolean.TRUE.equals(evaluate(slotKey, key, new JSONObject()));
    }

    @Override
    public Object evaluate(String slot, String type, JSONObject userDefinedData) {
        return evaluate(slot, type, userDefinedData, null);
    }

    /**
     * 开关关闭、没有该场景的规则或执行出错时返回 null。
     */
    @Override
    public Object evaluate(String slot, String type, JSONObject userDefinedData, String module) {
        if (!isEnable()) {
            return null;
        }
        Pair<Rule, JSONObject> config = RuleEngineConfigManager.getInstance().getRuleConfig(slot, type);
        if (config == null || config.first == null) {
            RunLog.d(TAG, "evaluate, no rule, slot: " + slot + " , scene: " + type);
            return null;
        }
        long begin = System.currentTimeMillis();
        SlotConfigReader reader = new SlotConfigReader();
        reader.setDataObject(userDefinedData);
        reader.setServerData(config.second);
        Object result = null;
        boolean success = false;
        try {
            result = config.first.evaluate(reader);
            success = true;
        } catch (Throwable e) {
            RunLog.e(TAG, "evaluate error, slot: " + slot + " , scene: " + type, e);
        }
        Map<String, String> params = new HashMap<>(4);
        params.put("scene", type);
        params.put("success", success ? "1" : "0");
        params.put("cost", String.valueOf(System.currentTimeMillis() - begin));
        if (module != null) {
            params.put("module", module);
        }
        RuleStatReporter.reportModelRun(slot, config.first.getMeta(), params);
        return result;
    }

    @Override
    public void evaluateAsync(final String slot, final String type, final JSONObject userDefinedData, final ResultCallback callback) {
        ThreadUtil.execute(1, new Runnable() {
            @Override
            public void run() {
                Object result = evaluate(slot, type, userDefinedData);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    @Override
    public DataProvider getDataProvider() {
        return RuleEngineDataManager.getInstance();
    }

    @Override
    public SlotConfigManager getConfigManager() {
        return RuleEngineConfigManager.getInstance();
    }
}
