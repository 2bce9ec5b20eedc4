/*
 * Recycle service that sorts the ads due for recycling into a rerank-tagged group and, when the
 * slot switch allows, an extra group. It rebuilds adapters from the shells that removeExpired
 * returns and adds the extra group plus the rebuilt adapters to AdCache2. It finishes by logging
 * the counts and sending them through JsonUtil.
 */
package com.elravo.sdk.business.cache;

import com.elravo.logger.NHLogger;
import com.elravo.logger.util.RunLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.FetchAdContext;
import com.elravo.sdk.stats.wa.JsonUtil;

public class StandardRerankRecycleService implements RecycleService {
    public static final String TAG = "RerankStandardRecyleService";

    @Override
    public void recycle(AdEngine adEngine, AdnConfig adnConfig, Map<AdnAdapter, CacheShell> needRecycleMap) {
        List<CacheShell> needRecyleList = new ArrayList<>();
        List<AdnAdapter> extralRecyleList = new ArrayList<>();
        List<AdnAdapter> rerankRecyleList = new ArrayList<>();

        //先将 shell 存入 list 中，封装整体的 list
        for (AdnAdapter adnAdapter : needRecycleMap.keySet()) {
            needRecyleList.add(needRecycleMap.get(adnAdapter));
        }
        //移除过期的 shell
        needRecyleList = CachePoolManager.getCachePool(adEngine).removeExpired(needRecyleList);

        int softValue = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "noah_extral_switch", 0);
        // Only switch values 2 and 3 enable extra recycling; with the default of 0,
        // extralRecyleList stays empty until the rebuild step.
        boolean isExtralRecyle = (softValue == 3 || softValue == 2);

        for (AdnAdapter adnAdapter : needRecycleMap.keySet()) {
            //带有重排缓存标记的广告记入重排回收
            CacheShell cacheShell = needRecycleMap.get(adnAdapter);
            // Tagged ads are counted but never added to AdCache2 themselves; only the extra group
            // and the rebuilt adapters are added.
            if (cacheShell != null && cacheShell.hasCacheTag()) {
                rerankRecyleList.add(adnAdapter);
            }

            //其余广告在开关打开时记入 extralRecyleList
            if (!rerankRecyleList.contains(adnAdapter) && isExtralRecyle) {
                extralRecyleList.add(adnAdapter);
            }
        }

        // Taken before the rebuilt adapters are appended, so it counts only the original extra
        // ads. For example, 2 extra ads plus 3 rebuilt ones log 2 here and a total of 5.
        int extral = extralRecyleList.size();
        int recyleListSize = needRecyleList.size();

        //按配置创建 adn，由缓存重新生成广告
        for (CacheShell cacheShell : needRecyleList) {
            // A new adn is created for each shell, keeping each shell's adapters separate; a null
            // adn skips that shell.
            BaseAdn adn = AdnFactory.createAdn(adnConfig, adEngine);
            if (adn != null) {
                try {
                    adn.generateAdAdapterByCacheShell(cacheShell);
                } catch (Exception e) {
                    e.printStackTrace();
                    NHLogger.sendException(e);
                }
                // Runs even after a failed generation and adds whatever adapters the adn holds.
                extralRecyleList.addAll(adn.getAdAdapters());
            }
        }
        RunLog.i("Noah-Cache",
                "run service: " + adnConfig.getSlotKey() + " " + adnConfig.getPlacementId() +
                        " rerank cache remove " + recyleListSize + " ads " +
                        "and need recyle " + needRecycleMap.size() + " " +
                        "so rerank recyle " + rerankRecyleList.size() + " ads " +
                        "and exl recyle " + extral + " ads " +
                        "and exl total size = " + extralRecyleList.size());

        AdCache2.getInstance().addAds(extralRecyleList);

        JsonUtil.statRerankRecycle(adEngine, adnConfig, needRecycleMap.size(), rerankRecyleList.size(), extral);
    }


    @Override
    public Map<String, String> buildRecycleParams(AdnAdapter needRecycleAd) {

        // Uses source value 5 with no property time or position, whereas RerankRecycler passes 4
        // together with the ad's own values.
        return FetchAdContext.createCacheParams(5, -1L, -1);
    }
}
