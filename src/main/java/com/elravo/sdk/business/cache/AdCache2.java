/*
 * Keeps a per-slot pool of ad adapters that were loaded but not shown, keyed by slot key and
 * capped by a configured count scaled by a multiplier. Ads enter through addAd, addAds and
 * addAdsToSlot, and through the static helpers sendRecycledAds and sendRevertedAds. They leave
 * through fetchAds and getBidCacheAds, through expiry sweeps, or by being trimmed from the tail
 * after AdSorter ordering. The fetch, pick, detail and add paths first sweep out ads that
 * InsuranceHelper no longer rates valid, destroying them if their assets ask for it and reporting
 * them as expired; trimmed ads are reported as oversize. buildSendPlans turns the price gap
 * between the top two lost ads into a count of extra requests.
 */
package com.elravo.sdk.business.cache;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.AdFilter;
import com.elravo.sdk.business.fetchad.InsuranceFetcher;
import com.elravo.sdk.business.fetchad.ssp.AdPriority;
import com.elravo.sdk.business.fetchad.ssp.AdSorter;
import com.elravo.sdk.business.ruleengine.RuleEngine;
import com.elravo.sdk.service.RuleEngineService;
import com.elravo.sdk.service.SdkContext;
import com.elravo.sdk.stats.wa.StatsReporter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One shared instance holds all slots; fetchAds, addAdsToSlot, pickAds, setSizeMultiple,
 * getCacheSizeReport and the expiry sweep synchronize on it.
 */
public class AdCache2 {

    /**
     * LEVEL_TWO and LEVEL_THREE are compared against the noah_extral_switch value in
     * sendRecycledAds.
     */
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final int LEVEL_FOUR = 4;
    public static final int LEVEL_FIVE = 5;

    /**
     * Factor applied to every slot's configured maximum; the default of 1 keeps the configured
     * value unchanged.
     */
    private float sizeMultiple = 1;
    /**
     * Each slot's list is re-sorted by AdSorter after every add, so its tail holds the entries
     * dropped first when the slot overflows.
     */
    private final Map<String, List<AdnAdapter>> adsBySlot = new HashMap<>();

    /**
     * Private so that only the holder's instance exists; CacheInitializer runs once, when that
     * instance is built.
     */
    private AdCache2() {
        new CacheInitializer().init();
    }

    public static AdCache2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, which creates the singleton
     * lazily and only once.
     */
    static class InstanceHolder {
        static AdCache2 INSTANCE = new AdCache2();
    }

    public List<AdnAdapter> fetchSingle(AdEngine engine) {
        return fetchAds(engine, 1);
    }

    /**
     * Walks the slot list in its current order; each ad that AdFilter does not filter is removed
     * from the cache and returned, while filtered ads stay cached. Example: cache [A, B, C] with B
     * filtered and adCount 2 returns [A, C] and leaves [B].
     */
    public synchronized List<AdnAdapter> fetchAds(AdEngine engine, int adCount) {
        removeExpiredAds();
        final List<AdnAdapter> ads = adsBySlot.get(engine.getSlotKey());
        if (ads != null && !ads.isEmpty()) {
            List<AdnAdapter> retAds = new ArrayList<>();
            Iterator<AdnAdapter> iterator = ads.iterator();
            while (iterator.hasNext()) {
                AdnAdapter adapter = iterator.next();
                if (!AdFilter.isFiltered(engine, adapter)) {
                    iterator.remove();
                    // Keeps an adapter only once in the result even if the list held it twice.
                    if (!retAds.contains(adapter)) {
                        retAds.add(adapter);
                        RunLog.d("Noah-Insurance", "get ad from exload cache, slotKey = " + engine.getSlotKey() +
                                " ,adnId: " + adapter.getAdnInfo().getAdnId() + " ,adid: " + adapter.getAdAssets().getAssetId() +
                                " ,is from reuse: " + adapter.getAdAssets().isFromReuse() + " ,title: " + adapter.getAdAssets().getTitle()
                                + " ,desc: " + adapter.getAdAssets().getDescription());
                    }
                }
                // The check runs after each candidate, so an adCount of zero or less still takes
                // at most one ad.
                if (retAds.size() >= adCount) {
                    break;
                }
            }

            RunLog.i("Noah-Insurance", "getAds: slotKey = " + engine.getSlotKey() + " require size = " + adCount);
            return retAds;
        }
        // A missing or empty slot gives an empty list, never null.
        return new ArrayList<>();
    }

    /**
     * A null adapter is ignored; otherwise it follows the same path as a one-item list.
     */
    public void addAd(AdnAdapter adapter) {
        if (adapter != null) {
            List<AdnAdapter> ads = new ArrayList<>();
            ads.add(adapter);
            addAds(ads);
        }
    }

    public void addAds(List<AdnAdapter> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Every ad in the list goes to the slot of the first ad's task.
        AdEngine engine = ads.get(0).getAdTask();
        addAdsToSlot(engine, ads, null);
    }

    /**
     * Null or empty input returns before the callback, so the callback is not invoked at all.
     */
    public void addAdsWithCallback(List<AdnAdapter> ads, CacheCallback cacheCallback) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        AdEngine engine = ads.get(0).getAdTask();
        addAdsToSlot(engine, ads, cacheCallback);
    }

    /**
     * Sweeps first so that expired entries neither block duplicates nor count toward the size
     * limit. Each input ad is then accepted or rejected, the callback is told the outcome, and the
     * slot is sorted and trimmed to its maximum.
     */
    public synchronized void addAdsToSlot(AdEngine engine, List<AdnAdapter> ads, CacheCallback cacheCallback) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        removeExpiredAds();
        final String slotKey = engine.getSlotKey();
        List<AdnAdapter> caches = adsBySlot.get(slotKey);
        if (caches == null) {
            caches = new ArrayList<>();
            adsBySlot.put(slotKey, caches);
        }

        // Keyed by adapter, so an ad listed twice keeps only its last code. Example: ad X twice
        // gets 0 first and is cached, then gets 1 because the list now contains it, so the
        // callback sees 1.
        Map<AdnAdapter, Integer> map = new HashMap<>(4);
        for (AdnAdapter ad : ads) {
            // 1: already cached, 0: valid
            int err = caches.contains(ad) ? 1 : InsuranceHelper.checkValid(ad);
            if (err == 0) {
                RunLog.i("Noah-Insurance", "cacheAd: slotKey = " + slotKey + " adnId = " + ad.getAdnInfo().getAdnId() +
                        " pid = " + ad.getAdnInfo().getPlacementId() + " code = " + ad.hashCode() + " price = " + ad.getPrice());
                // Accepted ads are tagged under asset key 1055 before onCached is called.
                ad.getAdAssets().put(1055, 1);
                caches.add(ad);
                ad.onCached();
            } else {
                RunLog.i("Noah-Insurance", "cacheAd error: " + err + " ,slotKey = " + slotKey + " adnId = " +
                        ad.getAdnInfo().getAdnId() + " pid = " + ad.getAdnInfo().getPlacementId() + " price = " + ad.getPrice() + " code = " + ad.hashCode() + " contains = " + caches.contains(ad) + " isValid = " + InsuranceHelper.checkValid(ad));
                // A code of 1 means the same object is already cached and still in use, so only
                // rejected ads that are not cached are destroyed.
                if (err != 1) {
                    destroyIfNeeded(ad);
                }
            }
            map.put(ad, err);
        }
        // The callback runs before sorting and trimming, so an ad reported with code 0 can still
        // be trimmed right after.
        if (cacheCallback != null) {
            cacheCallback.onCacheResult(map);
        }

        // Sorting first lets trimming take the last entries in AdSorter order. Example: maximum 25
        // and 27 cached removes the last two, destroys them if needed and reports them with maxNum
        // 25.
        AdSorter.sort(caches);
        int maxSize = getMaxSize(engine.getSlotKey());
        List<AdnAdapter> overflowAds = new ArrayList<>();
        while (caches.size() > maxSize) {
            AdnAdapter adapter = caches.remove(caches.size() - 1);
            destroyIfNeeded(adapter);
            overflowAds.add(adapter);
        }
        if (!CollectionUtil.isEmpty(overflowAds)) {
            reportOversize(engine.getSlotKey(), engine.getAppKey(), engine.getSessionId(), overflowAds, maxSize);
        }
        RunLog.i("Noah-Insurance", "cacheAd: slotKey = " + slotKey + " maxNum = " +
                maxSize + " cache size = " + caches.size());
    }

    /**
     * Any nonzero checkValid code counts as expired: the ad is removed, destroyed if needed and
     * collected per slot for one combined report.
     */
    private synchronized void removeExpiredAds() {
        final Map<List<AdnAdapter>, Integer> map = new HashMap<>(4);
        for (Map.Entry<String, List<AdnAdapter>> entry : adsBySlot.entrySet()) {
            List<AdnAdapter> expiredAds = new ArrayList<>();
            List<AdnAdapter> ads = entry.getValue();
            int total = ads.size();
            Iterator<AdnAdapter> iterator = ads.iterator();
            while (iterator.hasNext()) {
                AdnAdapter adapter = iterator.next();
                if (InsuranceHelper.checkValid(adapter) != 0) {
                    iterator.remove();
                    expiredAds.add(adapter);
                    destroyIfNeeded(adapter);
                    RunLog.i("Noah-Insurance", "removeExpireAd: pid = " + adapter.getAdnInfo().getPlacementId());
                }
            }

            // The value is the count still cached in that slot, reported as cache_count. Example:
            // 5 ads with 2 invalid maps the 2-ad list to 3.
            map.put(expiredAds, total - expiredAds.size());
        }
        reportExpired(map);
    }

    /**
     * Any Throwable from the destroy is logged and swallowed, so a sweep or trim loop keeps going.
     */
    private void destroyIfNeeded(AdnAdapter adapter) {
        try {
            if (adapter.getAdAssets().shouldDestroy()) {
                adapter.destroy();
            }
        } catch (Throwable throwable) {
            RunLog.e("Noah-Insurance", "callDestroyIfNeed error: " + throwable.getMessage(), throwable);
        }
    }

    /**
     * noah_extral_switch 0 disables everything. Values 2 and 3 cache the expired ads that were not
     * packaged, did not fail bidding and are not skipped. Values 1 and 2 hand the ads to
     * InsuranceHelper for send plans. The returned list is what was offered to the cache, whether
     * or not addAdsToSlot accepted each ad.
     */
    public static List<AdnAdapter> sendRecycledAds(AdEngine engine, List<AdnAdapter> packagedAds, List<AdnAdapter> expireAds,
                                                                                  List<AdnAdapter> bidFailedAds) {
        List<AdnAdapter> needCacheAds = new ArrayList<>();
        int switchType = engine.getAdContext().getConfig().getSlotInt(engine.getSlotKey(), "noah_extral_switch", 0);
        if (switchType != 0) {
            if (switchType == LEVEL_THREE || switchType == LEVEL_TWO) {
                // 取出未被打包的广告，缓存起来
                for (AdnAdapter recycleAd : expireAds) {
                    // The needCacheAds check also removes duplicates within expireAds.
                    if (!packagedAds.contains(recycleAd) && !bidFailedAds.contains(recycleAd) && !InsuranceHelper.shouldSkipCache(recycleAd) && !needCacheAds.contains(recycleAd)) {
                        needCacheAds.add(recycleAd);
                    }
                }
            }

            if (switchType == 1 || switchType == LEVEL_TWO) {
                // Copies are passed so the helper works on its own lists, not the caller's.
                InsuranceHelper.distribute(engine, new ArrayList<>(packagedAds), new ArrayList<>(expireAds), new InsuranceHelper.DistributeCallback() {
                    @Override
                    public void onDistribute(List<SendPlan> plans) {
                        // The plans are sent through an InsuranceFetcher of type 6, and then the
                        // rule engine, if present, is told about them.
                        new InsuranceFetcher(engine, null, 6).send(plans);


                        RuleEngine ruleEngine = RuleEngineService.getRuleEngine();
                        if (ruleEngine != null) {
                            ruleEngine.onInsuranceSend(plans);
                        }
                    }
                });
            }

            RunLog.i("Noah-Insurance", "insuracne ad from recyle");
            // For switch values other than 2 and 3 the list is empty, and addAds returns at once.
            AdCache2.getInstance().addAds(needCacheAds);
        }
        return needCacheAds;
    }

    /**
     * No switch check applies here: every reverted ad not in the results, not bid-failed and not
     * skipped is offered to the cache.
     */
    public static List<AdnAdapter> sendRevertedAds(List<AdnAdapter> revertAds, List<AdnAdapter> resultAds, List<AdnAdapter> bidFailedAds) {
        List<AdnAdapter> ads = new ArrayList<>();
        for (AdnAdapter ad : revertAds) {
            if (!resultAds.contains(ad) && !bidFailedAds.contains(ad) && !InsuranceHelper.shouldSkipCache(ad)) {
                ads.add(ad);
            }
        }

        RunLog.i("Noah-Insurance", "insuracne ad from revert size = " + ads.size());
        AdCache2.getInstance().addAds(ads);
        return ads;
    }

    /**
     * expireAds is taken as ranked, with index 0 as the main ad and index 1 as the runner-up. The
     * main plan's count comes from the relative price gap looked up in the slot's
     * noah_extral_strategy array of rate/count entries. One of that count may move to a plan for
     * the runner-up.
     */
    static List<SendPlan> buildSendPlans(AdEngine engine, List<AdnAdapter> expireAds, boolean canSend) {
        List<SendPlan> plans = new ArrayList<>();
        if (!expireAds.isEmpty()) {
            final AdnAdapter expireMainAd = expireAds.get(0);
            // With a single ad s1 is -1, which fails the s1 > 0 test and leaves the count at 1.
            final double s1 = expireAds.size() > 1 ? expireAds.get(1).getPrice() : -1;
            final String strategy = engine.getAdContext().getConfig().getSlotString(engine.getSlotKey(), "noah_extral_strategy", "");
            int sendCount = 1;

            double sendRate = -1;
            if (s1 > 0 && StringUtil.isNotEmpty(strategy)) {
                RunLog.i("Noah-Insurance", "insurance send config is: " + strategy);
                try {
                    // Relative gap over the runner-up's price. Example: prices 12 and 10 give (12
                    // - 10) / 10 = 0.2.
                    sendRate = (expireMainAd.getPrice() - s1) / s1;
                    JSONArray jsonArray = new JSONArray(strategy);
                    List<JSONObject> cfgList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        cfgList.add(jsonArray.optJSONObject(i));
                    }
                    // A catch-all entry with a huge rate and count 1 makes sure that any finite
                    // gap finds a match.
                    cfgList.add(new JSONObject("{\"rate\":9223372036854775807, \"count\": 1}"));
                    // Sorts the entries ascending by rate so the loop below finds the smallest
                    // threshold above the gap.
                    Collections.sort(cfgList, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject jsonObject, JSONObject t1) {
                            if (jsonObject.optDouble("rate") < t1.optDouble("rate")) {
                                return -1;
                            } else {
                                return 1;
                            }
                        }
                    });

                    for (JSONObject cfg : cfgList) {
                        double thresholdRate = cfg.optDouble("rate");
                        // The test is strict, so a gap equal to a threshold moves to the next
                        // entry. Example: gap 0.2 against [{rate 0.1, count 1}, {rate 0.5, count
                        // 3}] skips 0.1 and takes count 3.
                        if (sendRate < thresholdRate) {
                            RunLog.i("Noah-Insurance", "insurance send rate = " + sendRate +
                                    " thresholdRate = " + thresholdRate + " sendCount = " + cfg.optInt("count"));
                            sendCount = cfg.optInt("count");
                            break;
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Any parse or lookup failure falls back to a single send.
                    sendCount = 1;
                }
            } else {
                sendCount = 1;
            }

            // The runner-up gets a plan only if the count exceeds 1, canSend is set,
            // noah_extral_2nd is 1 and it can be distributed. Example: count 3 becomes one
            // secondary send and two primary sends.
            if (expireAds.size() > 1 && sendCount > 1) {
                boolean isSupport2th = engine.getAdContext().getConfig().getSlotInt(engine.getSlotKey(), "noah_extral_2nd", 0) == 1;
                if (canSend && isSupport2th && InsuranceHelper.canDistribute(expireAds.get(1))) {
                    sendCount--;
                    plans.add(new SendPlan(expireAds.get(1).getAdnInfo(), 1, false, sendRate, expireAds.get(1).getAdnInfo().isReusable()));
                    RunLog.i("Noah-Insurance", "insurance send distribute 2nd pid = " + expireAds.get(1).getAdnInfo().getPlacementId());
                }
            }

            // If the main ad cannot be distributed, the result holds only the secondary plan or
            // nothing.
            if (InsuranceHelper.canDistribute(expireMainAd)) {
                plans.add(new SendPlan(expireMainAd.getAdnInfo(), sendCount, true, sendRate, expireMainAd.getAdnInfo().isReusable()));
            }
        }
        return plans;
    }

    /**
     * Returns an empty list when noah_extral_switch is 0. Fetched ads leave the cache for good and
     * are marked with onFetchedFromCache.
     */
    public List<AdnAdapter> getBidCacheAds(AdEngine engine) {
        List<AdnAdapter> ads = new ArrayList<>();
        int switchType = engine.getAdContext().getConfig().getSlotInt(engine.getSlotKey(), "noah_extral_switch", 0);
        if (switchType != 0) {
            // noah_extra_get_ratio defaults to 1, so by default twice the request count is taken.
            // Example: 3 requested fetches up to 6.
            boolean isExtractCacheAd = engine.getAdContext().getConfig().getSlotInt(engine.getSlotKey(), "noah_extra_get_ratio", 1) == 1;

            int reqCount = engine.getRequestInfo().getRequestCount();

            if (isExtractCacheAd) {
                reqCount *= 2;
            }
            ads = getInstance().fetchAds(engine, reqCount);

            for (AdnAdapter ad : ads) {
                ad.onFetchedFromCache();
                RunLog.i("Noah-Insurance", "start bid get from insurance cache slotKey = " + engine.getSlotKey() + " adnId = " + ad.getAdnInfo().getAdnId() + " pid = " + ad.getAdnInfo().getPlacementId() +
                        " fromInsuranceCache = " + ad.getAdAssets().isFromInsuranceCache() + " fromRerankCache = " + ad.getAdAssets().isFromRerankCache() + " priority = " + ad.getAdAssets().getPriority() + " code = " + ad.hashCode() + " price = " + ad.getPrice());
            }
        }

        return ads;
    }

    /**
     * Returns null when the slot is empty after the sweep. Each ad that serializes is listed with
     * its AdFilter filter type; a Throwable ends the loop and returns what was built so far.
     */
    public JSONArray getCacheDetails(AdEngine engine) {
        removeExpiredAds();
        List<AdnAdapter> ads = adsBySlot.get(engine.getSlotKey());
        if (CollectionUtil.isEmpty(ads)) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (AdnAdapter ad : ads) {
                JSONObject adJson = toJson(ad);
                if (adJson == null) {
                    continue;
                }
                adJson.put("filter_type", AdFilter.getFilterType(engine, ad));
                jsonArray.put(adJson);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * A report is sent only when at least one trimmed ad serialized; cache_count carries the
     * slot's maximum.
     */
    private void reportOversize(String slotKey, String appKey, String sessionID, List<AdnAdapter> ads, int maxNum) {
        if (CollectionUtil.isEmpty(ads)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (AdnAdapter ad : ads) {
                JSONObject adJson = buildAdInfo(ad, maxNum);
                if (adJson != null) {
                    jsonArray.put(adJson);
                }
            }
            if (jsonArray.length() > 0) {
                StatsReporter.reportCache("oversize", 1, slotKey, appKey, sessionID, jsonArray, maxNum);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Extends toJson with slot, app key and the given count, which is the maximum for oversize
     * reports and the remaining count for expired ones.
     */
    private JSONObject buildAdInfo(AdnAdapter ad, int cacheNum) {
        try {
            JSONObject json = toJson(ad);
            if (json != null) {
                json.put("pub", ad.getAdTask().getSlotKey());
                json.put("app_key", ad.getAdTask().getAppKey());
                json.put("cache_count", cacheNum);
            }
            return json;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * All slots' expired ads go into one report, whose slot, app and session come from the first
     * serialized entry, with -1 in place of a maximum.
     */
    private void reportExpired(Map<List<AdnAdapter>, Integer> map) {
        if (CollectionUtil.isMapEmpty(map)) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<List<AdnAdapter>, Integer> entry : map.entrySet()) {
                List<AdnAdapter> ads = entry.getKey();
                if (CollectionUtil.isEmpty(ads)) {
                    continue;
                }
                int cacheCount = entry.getValue();
                for (AdnAdapter ad : ads) {
                    JSONObject adJson = buildAdInfo(ad, cacheCount);
                    if (adJson != null) {
                        jsonArray.put(adJson);
                    }
                }
            }
            if (jsonArray.length() > 0) {
                JSONObject firstObj = (JSONObject) jsonArray.get(0);
                String slotKey = "";
                String appKey = "";
                String sessionID = "";
                if (firstObj != null) {
                    slotKey = firstObj.optString("pub");
                    appKey = firstObj.optString("app_key");
                    sessionID = firstObj.optString("session_id");
                }
                StatsReporter.reportCache("expired", 1, slotKey, appKey, sessionID, jsonArray, -1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * left_time is the valid duration minus the time since receipt. Example: a 60000 ms duration
     * received 15000 ms ago gives 45000, and the value turns negative once the ad is past its
     * duration.
     */
    private JSONObject toJson(AdnAdapter ad) {
        if (ad == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("adn_id", ad.getAdnInfo().getAdnId());
            json.put("pid", ad.getAdnInfo().getPlacementId());
            json.put("ad_id", ad.getAdAssets().getAdId());
            json.put("price", ad.getPrice());
            json.put("priority", new AdPriority(ad).getPriority());
            json.put("iur_type", ad.getAdAssets().getIurType());
            json.put("session_id", ad.getAdTask().getSessionId());
            long validDuration = InsuranceHelper.getValidDuration(ad);
            long receiveTime = ad.getAdAssets().getReceiveTime();
            long leftTime = validDuration - (System.currentTimeMillis() - receiveTime);
            long customValidTime = InsuranceHelper.getCustomValidTime(ad);
            json.put("left_time", leftTime);
            json.put("valid_time", customValidTime);
            json.put("receive_time", receiveTime);
            return json;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Carries one distribution target: the slot and placement, how many requests to send, whether
     * it is the main ad, and the price-gap rate.
     */
    public static class SendPlan {
        public String slotKey;
        public String placementId;
        public int adnId;
        public int sendCount;
        public boolean primary;
        public double rate;
        public boolean reusable;
        public String sessionId;

        /**
         * This form copies slot, placement and ADN id from the config and leaves sessionId null.
         */
        public SendPlan(AdnConfig adnInfo, int sendCount, boolean primary, double rate, boolean reusable) {
            this.slotKey = adnInfo.getSlotKey();
            this.placementId = adnInfo.getPlacementId();
            this.adnId = adnInfo.getAdnId();
            this.sendCount = sendCount;
            this.primary = primary;
            this.rate = rate;
            this.reusable = reusable;
        }

        public SendPlan(String slotKey, int adnId, String placementId, int sendCount, boolean primary, double rate, boolean reusable, String sessionId) {
            this.slotKey = slotKey;
            this.adnId = adnId;
            this.placementId = placementId;
            this.sendCount = sendCount;
            this.primary = primary;
            this.rate = rate;
            this.reusable = reusable;
            this.sessionId = sessionId;
        }

        /**
         * Primary plans weigh 2 and secondary plans weigh 4.
         */
        public int getSendWeight() {
            return primary ? 2 : 4;
        }
    }

    /**
     * Unlike fetchAds, this leaves ads in the cache and skips AdFilter; it only skips ads whose
     * ADN name is in emptyAdns. Example: 3 cached with adCount 5 returns up to 3.
     */
    public synchronized List<AdnAdapter> pickAds(String slotKey, String appKey, int adCount, List<String> emptyAdns) {
        removeExpiredAds();
        final List<AdnAdapter> ads = adsBySlot.get(slotKey);

        if (CollectionUtil.isEmpty(ads)) {
            return null;
        }

        int needCount = adCount;
        int remainingCount = ads.size();
        int finalCount = Math.min(remainingCount, needCount);
        // Zero only when adCount is 0, because an empty slot already returned null above; if every
        // ad is skipped the result is an empty list rather than null.
        if (finalCount == 0) {
            return null;
        }

        List<AdnAdapter> retAds = new ArrayList<>();
        for (AdnAdapter ad : ads) {
            if (emptyAdns != null && emptyAdns.contains(ad.getAdnInfo().getAdnName())) {
                continue;
            }
            retAds.add(ad);
            if (retAds.size() >= finalCount) {
                break;
            }
        }
        return retAds;
    }

    /**
     * Returns a new list, so the caller can iterate while the cache changes; this path does no
     * expiry sweep and returns null for an empty slot.
     */
    public List<AdnAdapter> getAdsCopy(String slotKey) {
        List<AdnAdapter> caches = adsBySlot.get(slotKey);
        if (!CollectionUtil.isEmpty(caches)) {
            return new ArrayList<>(caches);
        }
        return null;
    }

    /**
     * 设置缓存放大系数
     */
    public synchronized void setSizeMultiple(float sizeMultiple) {
        // Applies the factor to every existing slot at once: a smaller limit trims each slot's
        // tail in its last sorted order, and a larger one only raises the cap.
        this.sizeMultiple = sizeMultiple;
        if (CollectionUtil.isMapEmpty(adsBySlot)) {
            RunLog.d("Noah-Insurance", "triggerMaxSizeChange mCache is empty, do nothing");
            return;
        }

        RunLog.d("Noah-Insurance", "triggerMaxSizeChange multiple = " + sizeMultiple);
        for (Map.Entry<String, List<AdnAdapter>> entry : adsBySlot.entrySet()) {
            final int maxNum = getMaxSize(entry.getKey());
            RunLog.d("Noah-Insurance", "triggerMaxSizeChange slotKey: " + entry.getKey()
                    + " , maxNum: " + maxNum);

            List<AdnAdapter> caches = entry.getValue();
            if (caches.size() <= maxNum) {
                RunLog.d("Noah-Insurance", "triggerMaxSizeChange slotKey: " + entry.getKey()
                        + " , caches size is less than maxNum, do nothing");
                continue;
            }

            List<AdnAdapter> overflowAds = new ArrayList<>();
            while (caches.size() > maxNum) {
                AdnAdapter adapter = caches.remove(caches.size() - 1);
                destroyIfNeeded(adapter);
                overflowAds.add(adapter);
            }
            if (!CollectionUtil.isEmpty(overflowAds)) {
                // The oversize report uses the first trimmed ad's task for slot, app and session.
                AdEngine engine = overflowAds.get(0).getAdTask();
                reportOversize(engine.getSlotKey(), engine.getAppKey(), engine.getSessionId(), overflowAds, maxNum);
            }
        }
    }

    /**
     * 获取缓存的最大size
     */
    private int getMaxSize(String slotKey) {
        // The configured slot maximum defaults to 25 before the factor is applied.
        int oldMaxNum = SdkContext.getAdContext().getConfig().getSlotInt(slotKey, "noah_extrapool_admaxcount", 25);
        int newMaxNum = applyMultiple(oldMaxNum);
        RunLog.d("Noah-Insurance", "getMaxSize slotKey: " + slotKey + " , oldMaxNum = " + oldMaxNum + " ,newMaxNum: " + newMaxNum);
        return newMaxNum;
    }

    /**
     * int *= float truncates toward zero. Example: 25 * 0.5 = 12.5 gives 12; 25 * 0.01 gives 0,
     * which is raised to 1 so a positive limit stays positive. A non-positive configured value is
     * returned unchanged.
     */
    private int applyMultiple(int num) {
        if (num > 0) {
            num *= sizeMultiple;
            if (num <= 0) {
                num = 1;
            }
        }
        return num;
    }

    /**
     * Builds a JSON object mapping each slot to its current list size without sweeping, so invalid
     * ads still count. It returns null when the cache is empty or exload_cache_info_report_enable
     * is not 1.
     */
    public synchronized String getCacheSizeReport() {
        if (CollectionUtil.isMapEmpty(adsBySlot) || !isReportEnabled()) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            for (Map.Entry<String, List<AdnAdapter>> entry : adsBySlot.entrySet()) {
                obj.put(entry.getKey(), entry.getValue().size());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return obj.toString();
    }

    private boolean isReportEnabled() {
        return SdkContext.getAdContext().getConfig().getInt("exload_cache_info_report_enable", 0) == 1;
    }

}
