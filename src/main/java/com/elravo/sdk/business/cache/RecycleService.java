package com.elravo.sdk.business.cache;

import java.util.Map;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

public interface RecycleService {

    /**
     * StandardRerankRecycleService returns the same params for every ad and does not read the
     * argument.
     */
    Map<String, String> buildRecycleParams(AdnAdapter needRecycleAd);

    /**
     * 缓存广告回收, 回收策略处理
     *
     * @param adEngine 广告引擎
     * @param adnConfig 广告平台配置
     * @param needRecycleMap 需要回收的广告
     */
    void recycle(AdEngine adEngine, AdnConfig adnConfig, Map<AdnAdapter, CacheShell> needRecycleMap);
}
