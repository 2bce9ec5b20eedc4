/*
 * After a bidding round, decides which requested ads that did not win go to the rerank cache, then
 * starts placement-level recycling through FetchAdContext. recycleAds filters each loser by rerank
 * support and floor price. A loser sharing the last winner's priority is also checked on how far
 * its price falls below the last winner's price, against a per-adn ratio from slot config. The adn
 * host does the caching, and the returned list holds only ads whose params come back with cacheTag
 * "1". A slot stage setting then chooses which placement ids implementRecycle receives.
 */
package com.elravo.sdk.business.cache;

import com.elravo.logger.util.RunLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.FetchAdContext;

/**
 * 本类用于在竞价结束后将未胜出的广告回收到重排缓存
 */

public class RerankRecycler {


    /**
     * 对请求中未胜出且支持重排回收的广告，按配置判断是否回收到缓存，返回成功标记缓存的广告
     */
    public static List<AdnAdapter> recycleAds(AdEngine adEngine, List<AdnAdapter> displayAds, List<AdnAdapter> requestAds) {
        List<AdnAdapter> cachedAds = new ArrayList<>();

        // Returning here also skips implementRecycle, unlike the switch-off path, which still runs
        // it below.
        if (!adEngine.getRequestInfo().useRerankCacheMediation) {
            return cachedAds;
        }
        int switchValue = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "rerank_recyle_open", 1);
        if (switchValue == 1) {
            Map<AdnAdapter, String> map = new HashMap<>();
            // Both values are -1 when there are no winners, which fails the lastWinPrice > 0 test
            // and leaves every eligible loser to be recycled.
            double lastPriority = getLastWinPriority(displayAds);
            double lastWinPrice = getLastWinPrice(displayAds);

            for (AdnAdapter adnAdapter : requestAds) {
                if (!adnAdapter.getAdnInfo().isRerankRecycleEnabled()) {
                    //广告不支持重排回收
                    continue;
                }
                if (adnAdapter.getAdInfo().getPrice() < adnAdapter.getAdInfo().getFloorPrice()) {
                    //价格低于底价
                    continue;
                }

                if (!displayAds.contains(adnAdapter)) {
                    //广告未胜出
                    boolean isFr0Limit = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "rerank_hc_not_receive_recyle", 0) == 1 &&
                            adEngine.getRequestInfo().getRequestCount() == 0;
                    boolean isFrPLimit = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "rerank_hc_priority_recyle", 0) == 1;
                    // Being limited only skips the price-gap check below; a limited ad still
                    // reaches the recycle step with isRecyle true.
                    boolean isLimited = isFr0Limit;

                    if (!isLimited && isFrPLimit) {
                        // This is checked only when the first limit is off. The priority bounds
                        // are exclusive, so a priority of exactly 0 or 100 does not set the limit.
                        for (AdnAdapter item : displayAds) {
                            //胜出广告中存在优先级介于 0 与 100 之间的该 adn 广告时受限
                            if (item.getAdnInfo().getAdnId() == 16 &&
                                    item.getAdInfo().getPriority() < 100.0 && item.getAdInfo().getPriority() > 0) {
                                isLimited = true;
                                break;
                            }
                        }
                    }
                    double targetRate = getRecycleRatio(adEngine, adnAdapter.getAdnInfo());
                    boolean isRecyle = true;
                    // Example: a last winner price of 100, a loser price of 90 and a ratio of 0.1
                    // give a gap of 0.1, which is within the ratio, so the ad is recycled. At a
                    // loser price of 85 the gap is 0.15, which exceeds the ratio, so the ad is not
                    // recycled. A ratio of -1 from getRecycleRatio disables this check.
                    if (!isLimited && targetRate > 0 && adnAdapter.getAdInfo().getPriority() == lastPriority && lastWinPrice > 0) {
                        //与最后胜出广告优先级相同时，按价差比例判断是否回收
                        double currentPrice = adnAdapter.getAdInfo().getPrice();
                        //与最后胜出广告价格的价差比例
                        double actualRate = (lastWinPrice - currentPrice) / lastWinPrice;
                        isRecyle = actualRate <= targetRate;

                        RunLog.i("Noah-Cache",
                                adEngine.getSlotKey() +
                                        " winPriority = " + lastPriority +
                                        " winPrice = " + lastWinPrice +
                                        " price = " + currentPrice +
                                        " rate = " + actualRate +
                                        " remoteRate = " + targetRate +
                                        " allowRecyle = " + isRecyle);

                    }
                    if (isRecyle) {
                        AdnHost adnHost = adnAdapter.getAdInfo().getAdnHost();
                        // Without an adn host the ad is neither recycled nor recorded.
                        if (null != adnHost) {
                            Map<String, String> params = FetchAdContext.createCacheParams(
                                    4,
                                    adnAdapter.getAdInfo().getPropertyTime(),
                                    adnAdapter.getAdInfo().hasPosition() ? adnAdapter.getAdInfo().getPosition() : -1);
                            adnHost.recycleRerankAd(adnAdapter, params);
                            // Reads cacheTag after recycleRerankAd has had the params. A missing
                            // tag becomes the string "null" and is not counted.
                            map.put(adnAdapter, String.valueOf(params.get("cacheTag")));
                        }
                    }
                }
            }

            // Iteration follows HashMap order, so cachedAds need not keep the order of requestAds.
            for (AdnAdapter ad : map.keySet()) {
                String result = map.get(ad);
                if ("1".equals(result)) {
                    cachedAds.add(ad);
                }
            }
        }

        //按配置选出的 placementId 交给 FetchAdContext 执行回收
        List<String> pids = null;
        FetchAdContext fetchAdContext =
                new FetchAdContext(adEngine, null, 1);

        // Stage 1 passes every requested placement, stage 2 the winners' placements, and stage 3
        // the requested placements with no winner, each without duplicates. Any other value passes
        // null to implementRecycle.
        int stage = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "rerank_progress_end_stg", 0);
        switch (stage) {
            case 1: {
                pids = getPlacementIds(requestAds);//请求全部
                break;
            }
            case 2: {
                pids = getPlacementIds(displayAds);//胜出者
                break;
            }
            case 3: {
                pids = new ArrayList<>();
                List<String> allPids = getPlacementIds(requestAds);//全部
                List<String> showPids = getPlacementIds(displayAds);//胜出者
                for (String pid : allPids) {
                    if (!pids.contains(pid) && !showPids.contains(pid)) {
                        pids.add(pid);
                    }
                }
                break;
            }
            default:
                break;
        }
        fetchAdContext.implementRecycle(pids);

        return cachedAds;
    }


    /**
     * 获取最后一个胜出广告的优先级
     *
     * @param displayAds 胜出广告数组
     * @return 最后一个胜出广告的优先级
     */
    private static double getLastWinPriority(List<AdnAdapter> displayAds) {
        if (null == displayAds || displayAds.isEmpty()) {
            return -1;

        } else {
            AdnAdapter ad = displayAds.get(displayAds.size() - 1);
            return ad.getAdInfo().getPriority();
        }
    }

    /**
     * 获取最后一个胜出广告的价格
     *
     * @param displayAds 胜出广告数组
     * @return 最后一个胜出广告的价格
     */
    private static double getLastWinPrice(List<AdnAdapter> displayAds) {

        if (null == displayAds || displayAds.isEmpty()) {
            return -1;

        } else {
            AdnAdapter ad = displayAds.get(displayAds.size() - 1);
            return ad.getAdInfo().getPrice();

        }
    }

    //<editor-fold desc="服务端配置">
    private static double getRecycleRatio(AdEngine adEngine, AdnConfig adnConfig) {

        int frPdTime = adEngine.getAdContext().getConfig().getSlotInt(adEngine.getSlotKey(), "rerank_pd_recyle", 1);
        // With the default setting of 1, ads whose config is pd get -1 and so skip the price-gap
        // check entirely.
        if (frPdTime == 1 && adnConfig.isPdAd()) {
            //pd 广告不按比例判断
            return -1;
        }

        String stg = adEngine.getAdContext().getConfig().getSlotString(adEngine.getSlotKey(), "rerank_recyle_stg", "");
        if (com.elravo.baseutil.StringUtils.isNotEmpty(stg)) {
            try {
                JSONObject jsonObject = new JSONObject(stg);
                // The slot value is a JSON object keyed by adn id as a string. For example,
                // {"5":0.2} with adn id 5 gives 0.2, and a missing key gives -1.
                return jsonObject.optDouble(String.valueOf(adnConfig.getAdnId()), -1d);
            } catch (JSONException e) {
                // Malformed JSON is printed and treated as no ratio, that is -1.
                e.printStackTrace();
            }
        }
        return -1;
    }
    //</editor-fold>

    private static List<String> getPlacementIds(List<AdnAdapter> requestAds) {
        // Keeps the order in which ids are first seen and drops duplicate placement ids; null or
        // empty input gives an empty list.
        List<String> pids = new ArrayList<>();
        if (requestAds == null || requestAds.isEmpty()) {
            return pids;
        }
        for (AdnAdapter adnAdapter : requestAds) {
            String pid = adnAdapter.getAdnInfo().getPlacementId();
            if (!pids.contains(pid)) {
                pids.add(pid);
            }
        }
        return pids;
    }
}
