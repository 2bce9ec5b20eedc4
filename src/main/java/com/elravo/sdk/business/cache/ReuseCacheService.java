/*
 * Keeps, per slot, a list of bid-winning ads in the order they were added, and moves entries that
 * are both enough refreshes old and old enough in time into the exload cache held by AdCache2.
 * onBidComplete appends an entry stamped with the time and a refresh count, then checkMoveToExload
 * sweeps every slot; onAdShown drops shown ads from the lists, and onAdDestroy keeps ads that are
 * still listed alive and re-sweeps their slot. Slot and network switches come from SDK config,
 * unless the request turns on recycle-on-destroy, which overrides them. All state sits in
 * cacheInfoMap of the single instance, and each step reports through JsonUtil.statReuseCache.
 */
package com.elravo.sdk.business.cache;

import com.elravo.api.RequestInfo;
import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.NumberUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;
import com.elravo.sdk.stats.wa.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 复用策略补库缓存模块
 */
public class ReuseCacheService {

    private static final String TAG = "AdReuseCacheService";

    /**
     * 未取得刷新次数时的标记值
     */
    private static final int NO_REFRESH_COUNT = -1;
    /**
     * Slot key to that slot's entries, oldest first. Every list is a CopyOnWriteArrayList created
     * in onBidComplete, so sweeps can remove entries while they iterate over the same list.
     */
    private final Map<String, List<CacheInfo>> cacheInfoMap;

    private ReuseCacheService() {
        cacheInfoMap = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is loaded on first call, so the instance is built lazily, and JVM class
     * initialisation makes that creation happen once.
     */
    public static ReuseCacheService getInstance() {
        return ReuseCacheService.SingletonHolder.INSTANCE;
    }


    /**
     * 所有广告竞价成功
     * 记录缓存列表
     * 并进行补库操作
     */
    public void onBidComplete(AdEngine engine, List<AdnAdapter> winAds) {
        final String slotKey = engine.getSlotKey();

        // When reuse is off for the slot, its whole list is dropped, so ads from earlier bids can
        // no longer reach the exload cache.
        if (!isReuseEnable(slotKey, engine.getRequestInfo())) {
            removeSlotCache(slotKey);
            RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " , isReuseEnable false, remove all cache ad, return");
            return;
        }

        RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " , start put to cache list");

        List<CacheInfo> cacheInfoList = cacheInfoMap.get(slotKey);
        if (cacheInfoList == null) {
            cacheInfoList = new CopyOnWriteArrayList<>();
            cacheInfoMap.put(slotKey, cacheInfoList);
        }

        // Computed before this bid's entry is appended, so the fallback in getRefreshCount reads
        // the previous latest entry.
        int refreshCount = getRefreshCount(engine, cacheInfoList);

        List<AdnAdapter> filterWinAds = new ArrayList<>();
        if (!CollectionUtil.isEmpty(winAds)) {
            for (AdnAdapter ad : winAds) {
                // An ad of a network whose reuse is off is left out; the slot's list stays.
                if (!isAdnReuseEnable(slotKey, ad.getAdnInfo().getAdnId())) {
                    RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " ,adnId: " + ad.getAdnInfo().getAdnId() + " , isAdnReuseEnable false, continue");
                    continue;
                }

                if (!isAdSupportedForExl(ad)) {
                    RunLog.d(TAG, "onBidComplete ad unSupportExl, remove, adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId() + " ,title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription());
                    continue;
                }

                // The same adapter listed twice in winAds is kept only once.
                if (!filterWinAds.contains(ad)) {
                    filterWinAds.add(ad);
                }
            }

            RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " , filterWinAds size: " + filterWinAds.size());

        } else {
            RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " , winAds is empty");
        }

        // An entry is appended even when no ad passed the filters, so the refresh count keeps
        // advancing. The sweep later removes such empty entries once they are old enough.
        long currentTime = System.currentTimeMillis();
        CacheInfo cacheInfo = new CacheInfo(currentTime, filterWinAds, refreshCount);
        cacheInfoList.add(cacheInfo);
        RunLog.d(TAG, "onBidComplete, slotKey: " + slotKey + " , finish put to cache list, current cache info size: " + cacheInfoList.size());

        Map<String, String> reuseParams = buildReuseParams(engine.getSlotKey(), engine.getRequestInfo());
        // Stats are sent before the sweep, so the reported cache list still includes entries that
        // the sweep is about to move.
        reuseParams.put("latest_refresh_count", "" + refreshCount);
        //统计
        JsonUtil.statReuseCache(engine, null, buildCacheAdJson(slotKey), reuseParams);

        //尝试补库一遍缓存列表
        checkMoveToExload();
    }

    private boolean isAdSupportedForExl(AdnAdapter ad) {
        return !ReuseSupportChecker.isExloadUnsupported(ad);
    }

    /**
     * Takes the count from the request's "rfc_per_start" stat when it parses to something other
     * than -1. Otherwise it uses the latest entry's count plus one (latest 3 gives 4), or 1 for an
     * empty list.
     */
    private int getRefreshCount(AdEngine engine, List<CacheInfo> cacheInfoList) {

        String slotKey = engine.getSlotKey();
        int refreshCount = NO_REFRESH_COUNT;

        if (!CollectionUtil.isEmptyMap(engine.getRequestInfo().extraRequestInfoForStats)) {
            // The parse default -1 equals NO_REFRESH_COUNT, so a missing or unusable value falls
            // through to the fallback below.
            refreshCount = NumberUtil.parseInt(engine.getRequestInfo().extraRequestInfoForStats.get("rfc_per_start"), -1);
            RunLog.d(TAG, "getRefreshCount, slotKey: " + slotKey + " , get refreshCount from request info: " + refreshCount);
        }

        if (refreshCount == NO_REFRESH_COUNT) {
            if (!cacheInfoList.isEmpty()) {
                CacheInfo latestCacheInfo = cacheInfoList.get(cacheInfoList.size() - 1);
                refreshCount = latestCacheInfo.refreshCount + 1;
                RunLog.d(TAG, "getRefreshCount, slotKey: " + slotKey + " , get refreshCount from latestCacheInfo: " + refreshCount);
            } else {
                refreshCount = 1;
                RunLog.d(TAG, "getRefreshCount, slotKey: " + slotKey + " , set refreshCount 1");
            }
        }

        return refreshCount;
    }

    /**
     * 尝试将各广告位的缓存广告移入exload缓存池
     */
    private void checkMoveToExload() {
        if (CollectionUtil.isEmptyMap(cacheInfoMap)) {
            RunLog.d(TAG, "checkMoveToExload, mCacheInfoMap is empty, return");
            return;
        }

        RunLog.d(TAG, "checkMoveToExload, start check");

        // Removing through the iterator of the ConcurrentHashMap entry set deletes that slot's
        // mapping while the sweep goes on.
        Iterator<Map.Entry<String, List<CacheInfo>>> iterator = cacheInfoMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<CacheInfo>> entry = iterator.next();

            String slotKey = entry.getKey();
            List<CacheInfo> cacheInfoList = entry.getValue();
            // The request info comes from the engine of the first ad in the slot's latest entry.
            // When that entry is empty it stays null, so only SDK config decides the switch and
            // the intervals.
            RequestInfo requestInfo = null;
            if (cacheInfoList != null) {
                int latestIndex = cacheInfoList.size() - 1;
                if (latestIndex >= 0) {
                    List<AdnAdapter> latestCacheInfoList = cacheInfoList.get(latestIndex).adList;
                    requestInfo = !latestCacheInfoList.isEmpty() ? latestCacheInfoList.get(0).getAdEngine().getRequestInfo() : null;
                }
            }

            if (!isReuseEnable(slotKey, requestInfo)) {
                iterator.remove();
                RunLog.d(TAG, "checkMoveToExload, slotKey: " + slotKey + " , isReuseEnable false, remove all cache ad, continue");
                continue;
            }

            checkMoveToExloadSingleSlot(slotKey, entry.getValue());
        }
    }

    /**
     * Entries are checked oldest first, and the loop stops at the first one that is too recent by
     * refresh count or by time, so newer entries wait for a later sweep. An entry moved in full is
     * removed, and a partly moved one keeps its leftover ads.
     */
    private void checkMoveToExloadSingleSlot(String slotKey, List<CacheInfo> cacheInfoList) {

        if (CollectionUtil.isEmpty(cacheInfoList)) {
            RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " , cacheInfoList is empty, continue");
            return;
        }

        CacheInfo latestCacheInfo = cacheInfoList.get(cacheInfoList.size() - 1);

        int latestRequestCount = latestCacheInfo.refreshCount;
        List<AdnAdapter> latestNeedCacheAdList = latestCacheInfo.adList;

        // The intervals follow the request info of the latest entry's first ad, which is null when
        // that entry has no ads.
        RequestInfo requestInfo = latestNeedCacheAdList.isEmpty() ? null : latestNeedCacheAdList.get(0).getAdEngine().getRequestInfo();

        int reuseStep = getReusePageInterval(slotKey, requestInfo);
        int reuseTimeInterval = getReuseTimeInterval(slotKey, requestInfo);

        RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " , latestRequestCount: " + latestRequestCount + " ,config reuseStep: " + reuseStep + " ,config reuseTimeInterval: " + reuseTimeInterval);

        // The list is a CopyOnWriteArrayList, so the loop walks a snapshot and the remove calls
        // below do not disturb it.
        for (CacheInfo cacheInfo : cacheInfoList) {

            int refreshCount = cacheInfo.refreshCount;
            // Example with latest count 5 and step 2: entries counted 1, 2 and 3 pass (5 - 3 = 2),
            // and an entry counted 4 stops the loop (5 - 4 = 1).
            if (latestRequestCount - refreshCount < reuseStep) {
                RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " ,find first less than step, break, cacheTime: " + cacheInfo.cacheTime + " ,refreshCount: " + cacheInfo.refreshCount + " ,latestRequestCount: " + latestRequestCount);
                break;
            }

            long timeInterval = System.currentTimeMillis() - cacheInfo.cacheTime;
            // With the default config the entry must be at least 120 * 1000 = 120000 ms old.
            if (timeInterval < reuseTimeInterval) {
                RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " ,find first less than time interval, break, cacheTime: " + cacheInfo.cacheTime + " ,timeInterval: " + timeInterval + " ,refreshCount: " + cacheInfo.refreshCount);
                break;
            }

            RunLog.d(TAG, "checkMoToExloadSingleSlot, add to exload, slotKey: " + slotKey + " ,cacheTime: " + cacheInfo.cacheTime + " ,refreshCount: " + cacheInfo.refreshCount);

            if (!CollectionUtil.isEmpty(cacheInfo.adList)) {
                // addToExloadCache removes the ads it accepts from cacheInfo.adList, which is why
                // the list is checked again right after the call.
                List<AdnAdapter> partlyExloadAds = addToExloadCache(cacheInfo.adList, cacheInfo.refreshCount, cacheInfo.cacheTime, latestRequestCount);
                if (CollectionUtil.isEmpty(cacheInfo.adList)) {
                    RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " ,refreshCount: " + cacheInfo.refreshCount + ", is all cache to exload, remove");
                    cacheInfoList.remove(cacheInfo);
                } else if (!CollectionUtil.isEmpty(partlyExloadAds)) {
                    RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " ,refreshCount: " + cacheInfo.refreshCount + ", is partly cache to exload, left size: " + cacheInfo.adList.size());
                }
            } else {
                RunLog.d(TAG, "checkMoToExloadSingleSlot, slotKey: " + slotKey + " ,refreshCount: " + cacheInfo.refreshCount + ", adList is empty, remove");
                cacheInfoList.remove(cacheInfo);
            }
        }
    }

    private void removeSlotCache(String slotKey) {
        cacheInfoMap.remove(slotKey);
    }

    public void onAdShown(AdnAdapter ad) {
        String slotKey = ad.getAdEngine().getSlotKey();

        // Reuse being off for the slot also clears the slot's whole list, as in onBidComplete.
        if (!isReuseEnable(slotKey, ad.getAdEngine().getRequestInfo())) {
            RunLog.d(TAG, "onAdShown, slotKey: " + slotKey + " , isReuseEnable false, remove all cache ad, return");
            removeSlotCache(slotKey);
            return;
        }
        if (!isAdSupportedForExl(ad)) {
            RunLog.d(TAG, "onAdShown, slotKey: " + slotKey + " , supportReuse false, return，" + " adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId());
            return;
        }
        RunLog.d(TAG, "onAdShown, slotKey: " + slotKey + " , adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId()
                + " , is from reuse: " + ad.getAdAssets().isFromReuse()
                + " , title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription());

        List<CacheInfo> cacheInfoList = cacheInfoMap.get(slotKey);

        CacheInfo foundCachedInfo = null;
        // The shown ad is removed from every non-empty entry of the slot. foundCachedInfo ends up
        // as the last non-empty entry visited, and its count and time go into the shown-event
        // stat.
        if (!CollectionUtil.isEmpty(cacheInfoList)) {
            for (CacheInfo info : cacheInfoList) {
                if (info != null && !CollectionUtil.isEmpty(info.adList)) {
                    info.adList.remove(ad);
                    foundCachedInfo = info;
                    RunLog.d(TAG, "onAdShown, find and remove shownAd, adId: " + ad.getAdAssets().getAssetId());
                }
            }
        }

        // A stat is sent only when the slot had at least one non-empty entry.
        if (foundCachedInfo != null) {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = buildAdJsonWithEvent(ad,
                    ReuseEventType.EVENT_SHOWN, foundCachedInfo.refreshCount, foundCachedInfo.cacheTime);
            if (jsonObject != null) {
                jsonArray.put(jsonObject);
            }

            JsonUtil.statReuseCache(ad.getAdEngine(), jsonArray, buildCacheAdJson(slotKey), buildReuseParams(slotKey, ad.getAdEngine().getRequestInfo()));
        }
    }

    /**
     * Both intervals go through the same override rules as the sweep, so the stats show the values
     * actually applied.
     */
    private Map<String, String> buildReuseParams(String slotKey, RequestInfo requestInfo) {
        Map<String, String> reuseParams = new HashMap<>(4);
        reuseParams.put("config_reuse_page_interval", "" + getReusePageInterval(slotKey, requestInfo));
        reuseParams.put("config_reuse_time_interval", "" + getReuseTimeInterval(slotKey, requestInfo));
        return reuseParams;
    }

    /**
     * 补到exload缓存池，可复用的广告会从原列表中移除
     *
     * @return 已交给exload缓存池的广告
     */
    private List<AdnAdapter> addToExloadCache(final List<AdnAdapter> needCacheAdList, final int refreshCount, final long cacheTime, final int latestRefreshCount) {
        List<AdnAdapter> canAdList = new ArrayList<>();

        if (!CollectionUtil.isEmpty(needCacheAdList)) {
            for (AdnAdapter ad : needCacheAdList) {

                if (ad == null) {
                    RunLog.d(TAG, "addToExloadCache ad is null, continue");
                    continue;
                }

                if (ad.isDestroyed()) {
                    RunLog.d(TAG, "addToExloadCache ad is destroyed, continue");
                    continue;
                }

                // The network switch is read again when the move happens, so a network turned off
                // after the bid is kept out.
                if (!isAdnReuseEnable(ad.getAdEngine().getSlotKey(), ad.getAdnInfo().getAdnId())) {
                    RunLog.d(TAG, "addToExloadCache adnId: " + ad.getAdnInfo().getAdnId() + " , isAdnReuseEnable false, continue");
                    continue;
                }

                if (!ad.getAdAssets().canReuse()) {
                    RunLog.d(TAG, "addToExloadCache, canReuse false, adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId() + " ,title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription() + " ,continue");
                    continue;
                }

                // Sets asset key 1113 to 1 on each ad before it is handed over.
                ad.getAdAssets().put(1113, 1);

                canAdList.add(ad);
                RunLog.d(TAG, "addToExloadCache, can reuse true, adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId() + " ,title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription());
            }

            if (!CollectionUtil.isEmpty(canAdList)) {
                //最后从原列表中去除
                needCacheAdList.removeAll(canAdList);
                // The first accepted ad's engine supplies the slot and request info for the stats
                // of the whole batch.
                final AdEngine engine = canAdList.get(0).getAdEngine();
                RunLog.d(TAG, "addToExloadCache, needCacheAdList is not empty do cache to exload");
                AdCache2.getInstance().addAdsWithCallback(canAdList, new CacheCallback() {
                    @Override
                    public void onCacheResult(Map<AdnAdapter, Integer> adResultMap) {
                        if (CollectionUtil.isEmptyMap(adResultMap)) {
                            return;
                        }

                        JSONArray jsonArray = new JSONArray();
                        for (Map.Entry<AdnAdapter, Integer> entry : adResultMap.entrySet()) {
                            // Result code 4 is reported as EVENT_EXLOAD_ALT, 3 as EVENT_RECYCLE,
                            // and any other code as EVENT_EXLOAD.
                            String event = entry.getValue().intValue() == 4 ? ReuseEventType.EVENT_EXLOAD_ALT : (entry.getValue().intValue() == 3 ? ReuseEventType.EVENT_RECYCLE : ReuseEventType.EVENT_EXLOAD);
                            JSONObject jsonObject = buildAdJsonWithEvent(entry.getKey(), event, refreshCount, cacheTime);
                            if (jsonObject != null) {
                                jsonArray.put(jsonObject);
                            }
                        }
                        Map<String, String> reuseParams = buildReuseParams(engine.getSlotKey(), engine.getRequestInfo());
                        reuseParams.put("latest_refresh_count", "" + latestRefreshCount);
                        //统计
                        JsonUtil.statReuseCache(engine, jsonArray, buildCacheAdJson(engine.getSlotKey()), reuseParams);

                        // After the stat, asset key 1114 is set back to 0 on every ad in the
                        // result; onAdDestroy sets the same key to 1.
                        for (AdnAdapter ad : adResultMap.keySet()) {
                            ad.getAdAssets().put(1114, 0);
                        }
                    }
                });
            } else {
                RunLog.d(TAG, "addToExloadCache, needCacheAdList is empty");
            }
        }

        return canAdList;
    }

    /**
     * A request-level recycle interval is returned unchanged. The config value is read in seconds
     * and converted to milliseconds, so the default 120 gives 120000.
     */
    private int getReuseTimeInterval(String slotKey, RequestInfo requestInfo) {
        if (requestInfo != null && requestInfo.enableRecycleAdOnDestroy) {
            return requestInfo.recycleAdOnDestroyInterval;
        }
        return ServiceLocator.getAdContext().getSdkConfig().getInt(slotKey, "noah_reuse_time_interval", 120) * 1000;
    }

    /**
     * Step counted in refreshes: by default an entry must be at least 2 refreshes older than the
     * latest one.
     */
    private int getReusePageInterval(String slotKey, RequestInfo requestInfo) {
        if (requestInfo != null && requestInfo.enableRecycleAdOnDestroy) {
            return requestInfo.recycleAdOnDestroyRefreshGap;
        }
        return ServiceLocator.getAdContext().getSdkConfig().getInt(slotKey, "noah_reuse_page_interval", 2);
    }

    private boolean isReuseEnable(String slotKey, RequestInfo requestInfo) {
        if (requestInfo != null && requestInfo.enableRecycleAdOnDestroy) {
            //请求级开启回收时直接视为开启复用
            return true;
        }
        // The config default is 0, so without an explicit 1 reuse is off for the slot.
        return ServiceLocator.getAdContext().getSdkConfig().getInt(slotKey, "noah_win_cache_switch", 0) == 1;
    }

    private boolean isAdnReuseEnable(String slotKey, int adnId) {
        // The network switch defaults to 1, so a network is on unless its config says otherwise.
        return ServiceLocator.getAdContext().getSdkConfig().getAdnInt(slotKey, adnId, "noah_win_cache_switch_adn", 1) == 1;
    }

    /**
     * 当前广告所在广告位及广告平台是否都开启复用
     */
    private boolean isWinCacheEnabled(AdnAdapter ad) {
        // Requires both the slot switch (with the request override) and the network switch.
        if (ad == null) {
            return false;
        }
        return isReuseEnable(ad.getAdEngine().getSlotKey(), ad.getAdEngine().getRequestInfo()) && isAdnReuseEnable(ad.getAdEngine().getSlotKey(), ad.getAdnInfo().getAdnId());
    }


    public JSONArray getCacheAdList(AdEngine engine) {
        // Returns null when reuse is off, but an empty array when reuse is on and nothing is
        // cached.
        if (!isReuseEnable(engine.getSlotKey(), engine.getRequestInfo())) {
            return null;
        }
        return buildCacheAdJson(engine.getSlotKey());
    }

    /**
     * Flattens every entry of the slot into one array, one object per ad. Any error stops the copy
     * and returns whatever was added so far.
     */
    private JSONArray buildCacheAdJson(String slotKey) {
        JSONArray jsonArray = new JSONArray();
        try {
            if (!CollectionUtil.isEmptyMap(cacheInfoMap)) {
                List<CacheInfo> cacheInfoList = cacheInfoMap.get(slotKey);
                if (!CollectionUtil.isEmpty(cacheInfoList)) {
                    for (CacheInfo info : cacheInfoList) {
                        JSONArray array = info.toJsonArray();
                        for (int i = 0; i < array.length(); ++i) {
                            jsonArray.put(array.get(i));
                        }
                    }
                }
            }
        } catch (Throwable t) {
            RunLog.d(TAG, "getCacheAdList, put jsonObject error, t: " + t.getMessage());
        }
        return jsonArray;
    }

    /**
     * An ad from recycleAdList is destroyed only if it is in none of the loading, win or cache
     * lists and its assets allow recycling. Errors are caught per ad, so one failing destroy does
     * not stop the others.
     */
    public void onRecycleAdComplete(List<AdnAdapter> recycleAdList, List<AdnAdapter> loadingAdList, List<AdnAdapter> winAdList, List<AdnAdapter> cacheAdList) {
        for (AdnAdapter ad : recycleAdList) {
            if (!loadingAdList.contains(ad) && !cacheAdList.contains(ad) && !winAdList.contains(ad)) {
                try {
                    if (ad.getAdAssets().canRecycle()) {
                        ad.destroy();
                    }
                } catch (Throwable e) {
                    RunLog.e(TAG, "onRecycleAdComplete, destroy error, t: " + e.getMessage());
                }
            }
        }
    }

    /**
     * An ad that is still listed in the slot's entries, with slot and network reuse on, is not
     * destroyed: it is flagged and the slot is swept so it can move to the exload cache. Any other
     * ad is destroyed at once.
     */
    public void onAdDestroy(AdnAdapter ad) {
        String slotKey = ad.getAdEngine().getSlotKey();
        boolean isReuseStatEnable = isWinCacheEnabled(ad);
        boolean isCacheIncluded = isAdInCache(ad);
        if (isReuseStatEnable && isCacheIncluded) {
            if (isStatDestroyEnable(slotKey)) {
                JsonUtil.statAdDestroy(ad.getAdEngine(), false, true, true);
            }
            RunLog.d(TAG, "destroy, set can reuse flag, slotKey: " + slotKey + " , adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId()
                    + " , is from reuse: " + ad.getAdAssets().isFromReuse() + " , title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription());
            // Sets asset keys 1114 and 1115 to 1 on the kept ad; the exload callback later sets
            // 1114 back to 0.
            ad.getAdAssets().put(1114, 1);
            ad.getAdAssets().put(1115, 1);
            // The map entry may be absent; checkMoveToExloadSingleSlot returns early on an empty
            // list.
            checkMoveToExloadSingleSlot(slotKey, cacheInfoMap.get(slotKey));
        } else {
            RunLog.d(TAG, "destroy ad directly, slotKey: " + slotKey + " , adnId: " + ad.getAdnInfo().getAdnId() + " , adId: " + ad.getAdAssets().getAssetId()
                    + " , is from reuse: " + ad.getAdAssets().isFromReuse()
                    + " , title: " + ad.getAdAssets().getTitle() + " ,desc: " + ad.getAdAssets().getDescription());
            ad.destroy();
            if (isStatDestroyEnable(slotKey)) {
                // The two flags passed to the stat show which condition kept the ad from being
                // reused.
                JsonUtil.statAdDestroy(ad.getAdEngine(), true, isReuseStatEnable, isCacheIncluded);
            }
        }
    }

    private boolean isStatDestroyEnable(String slotKey) {
        // Destroy stats are on unless the slot config sets this switch to something other than 1.
        return ServiceLocator.getAdContext().getSdkConfig().getInt(slotKey, "noah_reuse_stat_ad_destroy_enable", 1) == 1;
    }

    /**
     * Searches every entry of the ad's slot by list membership, returning false when the map or
     * the slot list is empty.
     */
    private boolean isAdInCache(AdnAdapter ad) {
        if (CollectionUtil.isEmptyMap(cacheInfoMap)) {
            return false;
        }
        String slotKey = ad.getAdEngine().getSlotKey();

        List<CacheInfo> cacheInfoList = cacheInfoMap.get(slotKey);
        if (CollectionUtil.isEmpty(cacheInfoList)) {
            return false;
        }

        for (CacheInfo info : cacheInfoList) {
            if (CollectionUtil.isEmpty(info.adList)) {
                continue;
            }
            if (info.adList.contains(ad)) {
                return true;
            }
        }

        return false;
    }

    private static JSONObject buildAdJsonNoEvent(AdnAdapter ad, int refreshCount, long cacheTime) {
        return buildAdJsonWithEvent(ad, null, refreshCount, cacheTime);
    }

    /**
     * Returns null for a null ad or when building fails, and the callers skip nulls. The "event"
     * field is added only when an event is given, so cache-list dumps carry none.
     */
    private static JSONObject buildAdJsonWithEvent(AdnAdapter ad, String event, int refreshCount, long cacheTime) {
        try {
            if (ad != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("adn_id", ad.getAdnInfo().getAdnId());
                jsonObject.put("pid", ad.getAdnInfo().getPlacementId());
                jsonObject.put("ad_id", ad.getAdAssets().getAdId());
                jsonObject.put("price", ad.getPrice());
                jsonObject.put("refresh_count", refreshCount);
                jsonObject.put("cache_time", cacheTime);
                jsonObject.put("can_reuse", ad.getAdAssets().canReuse() ? "1" : "0");
                jsonObject.put("session_id", ad.getAdEngine().getSessionId());

                if (StringUtil.isNotEmpty(event)) {
                    jsonObject.put("event", event);
                }
                return jsonObject;
            }
        } catch (Throwable t) {
            RunLog.e(TAG, "getCacheAdList, put jsonObject error, t: " + t.getMessage());
        }
        return null;
    }

    private static final class SingletonHolder {
        static final ReuseCacheService INSTANCE = new ReuseCacheService();
    }

    /**
     * One bid's kept ads, with the time the entry was added and its refresh count. The sweep
     * compares these against the slot's latest entry.
     */
    private static final class CacheInfo {

        public int refreshCount = NO_REFRESH_COUNT;
        public long cacheTime;
        public List<AdnAdapter> adList;

        public CacheInfo(long cacheTime, List<AdnAdapter> adList, int refreshCount) {
            this.cacheTime = cacheTime;
            // Copies the caller's list into a CopyOnWriteArrayList, so later removals do not touch
            // the caller's list and can happen while other code iterates this one.
            this.adList = new CopyOnWriteArrayList<>(adList);
            this.refreshCount = refreshCount;
        }

        public JSONArray toJsonArray() {
            JSONArray jsonArray = new JSONArray();
            if (!CollectionUtil.isEmpty(adList)) {
                for (AdnAdapter ad : adList) {
                    JSONObject adJsonObject = buildAdJsonNoEvent(ad, refreshCount, cacheTime);
                    if (adJsonObject != null) {
                        jsonArray.put(adJsonObject);
                    }
                }
            }
            return jsonArray;
        }
    }
}
