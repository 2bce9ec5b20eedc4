package com.elravo.sdk.business.ruleengine;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

import org.json.JSONObject;

/**
 * Callers get this from ServiceManager and must handle a null instance; most also check isEnable
 * first.
 */
public interface RuleEngineService {

    /**
     * 初始化函数
     */
    void init();

    /**
     * 检查是否可用
     *
     * @return true:可用 false:不可用
     */
    boolean isEnable();

    /**
     * 当req到达时调用
     *
     * @param engine
     */
    void onAdAppRequest(AdEngine engine);

    /**
     * 广告竞价时调用
     *
     * @param adapters 参与竞价的广告
     */
    void onAdTaskBid(List<AdnAdapter> adapters);

    /**
     * 广告加载完成时调用
     *
     * @param engine      当前engine
     * @param allAdnList 加载到的广告
     */
    void onAdLoaded(AdEngine engine, List<AdnAdapter> allAdnList);

    /**
     * 当广告有展示时，请使用该接口将展示事件回调到规则引擎中
     *
     * @param adapter 广告adapter
     */
    void onAdShow(AdnAdapter adapter);

    /**
     * 当广告有点击时，请使用该接口将点击事件回调到规则引擎中
     *
     * @param adapter 广告adapter
     */
    void onAdClick(AdnAdapter adapter);

    /**
     * 对冗余的广告请求进行处理
     *
     * @param cache cache
     */
    void onInsuranceSend(List<AdCache2.SendPlan> cache);

    /**
     * 检查规则是否打开
     *
     * @param slotKey 广告位
     * @param key     关键字
     * @return true:命中规则 false:没中
     */
    boolean isOpen(String slotKey, String key);

    /**
     * 构建一个规则触发上下文数据，执行规则引擎规则，并返回结果。
     *
     * @param slot            广告位
     * @param type            规则的key
     * @param userDefinedData 其他自定义数据
     * @return 规则引擎执行结果
     */
    Object evaluate(String slot, String type, JSONObject userDefinedData);

    /**
     * 同上，指定执行的module
     */
    Object evaluate(String slot, String type, JSONObject userDefinedData, String module);

    /**
     * 异步执行
     */
    void evaluateAsync(String slot, String type, JSONObject userDefinedData, ResultCallback callback);

    /**
     * May be null, and getAdEstimatedPrice then returns no estimate.
     */
    DataProvider getDataProvider();

    /**
     * May be null, and getAdEstimatedPrice then evaluates without loading slot config.
     */
    SlotConfigManager getConfigManager();

}
