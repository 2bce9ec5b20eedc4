/*
 * Keeps an in-memory pool of cached ad shells for each placement, ranked by price, and serves two
 * views of it: the placement-keyed take, cache and peek calls, and a status-based query view.
 * Every public path that touches the map is either synchronized or passes straight to a
 * synchronized method, so the one HashMap is guarded by the instance lock. The take, cache, get
 * and need-count calls first purge shells that are expired, not ready or invalidated, and report
 * what they removed. The status-based calls filter or skip such shells without purging them.
 * Shells leave the pool only by being taken, polled, purged or trimmed by the size cap; peek and
 * list calls work on copies.
 */
package com.elravo.sdk.business.cache;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.stats.wa.JsonUtil;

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
 * 缓存管理器
 */
public class AdCacheManager2 implements AdCacheStore {

    /**
     * Maps a placement id to its shells. cacheAdsForPid keeps each list sorted by price from high
     * to low, then by shorter expiry first, so the head of a list is the best ad. Lists are
     * created on first cache and never taken out of the map, so a pid can map to an empty list.
     */
    private final Map<String, List<CacheShell>> adsByPid = new HashMap<>();

    /**
     * 取出PID对应的广告
     */
    @Override
    public synchronized List takeAds(String pid) {
        // Takes the single best shell's product and removes that shell from the pool.
        return takeAdsByPid(pid, 1);
    }

    /**
     * 取出PID对应的广告
     */
    @Override
    public synchronized List takeAdsByPid(String pid, int size) {
        // The argument only tags the expired-count report; each caller passes its own number (1
        // here).
        removeExpiredAds(1);
        List<CacheShell> list = adsByPid.get(pid);

        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List result = new ArrayList<>();
        // Takes from the head, so the highest-priced shells go first. For example, size 3 with 2
        // cached returns both and empties the list, and a size of 0 or less returns nothing. The
        // returned items are the shells' products, not the shells.
        int takeSize = Math.min(size, list.size());
        for (int i = 0; i < takeSize; i++) {
            result.add((list.remove(0)).getProduct());
        }
        RunLog.i("Noah-Cache", "getAdByPid: pid = " + pid + " require size = " + size);
        return result;
    }

    /**
     * 缓存广告
     */
    @Override
    public void cacheAd(CacheShell cacheShell) {
        // A null shell is ignored; any other shell goes through the batch path as a one-element
        // list.
        if (cacheShell != null) {
            List<CacheShell> shells = new ArrayList<>();
            shells.add(cacheShell);
            cacheAds(shells);
        }

    }

    @Override
    public List<CacheShell> cacheAds(List<CacheShell> cacheShells) {
        if (cacheShells != null && !cacheShells.isEmpty()) {
            // The whole batch is filed under the first shell's pid and cap, and the other shells'
            // own pid and cap are ignored, so shells passed together must share a placement.
            return cacheAdsForPid(cacheShells.get(0).getPid(), cacheShells, cacheShells.get(0).getMaxCacheNum());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 缓存广告前，会先移除过期广告
     */
    @Override
    public synchronized List<CacheShell> cacheAdsForPid(String pid, List<CacheShell> shells, int maxNum) {
        if (shells == null || shells.isEmpty()) {
            return new ArrayList<>();
        }

        //缓存广告前，会先移除过期广告
        removeExpiredAds(2);

        List<CacheShell> productCacheShells = adsByPid.get(pid);
        if (productCacheShells == null) { //没有，则创建之
            productCacheShells = new ArrayList<>();
            adsByPid.put(pid, productCacheShells);
        }

        // Snapshot of what was cached before this call, used at the end to find old shells that
        // the cap pushed out.
        List<CacheShell> oldCacheShells = new ArrayList<>(productCacheShells);
        for (CacheShell adProduct : shells) {
            // Duplicates by equals are skipped and invalid shells are never admitted, so a shell
            // already pooled keeps its place instead of being added twice.
            if (!productCacheShells.contains(adProduct)) {
                if (isAdValid(adProduct)) {
                    productCacheShells.add(adProduct);
                }
            }
        }

        //准备进行广告排序

        // 先按cpm从高到低排序；cpm相同时按有效期升序
        Collections.sort(productCacheShells, new Comparator<CacheShell>() {
            @Override
            public int compare(CacheShell ad1, CacheShell ad2) {
                if (ad1.getPrice() > ad2.getPrice()) {
                    return -1;
                } else if (ad1.getPrice() < ad2.getPrice()) {
                    return 1;
                } else {
                    return Double.compare(ad1.getExpireDuration(), ad2.getExpireDuration());
                }
            }
        });

        //移除排序靠后、超出上限的广告
        while (productCacheShells.size() > maxNum) {
            // Removing from the tail drops the lowest-ranked shells, and a maxNum of 0 or less
            // empties the list. Example: with a cap of 2, A (price 5) and B (3) cached and C (4)
            // arriving, the list sorts to A, C, B and B is dropped.
            productCacheShells.remove(productCacheShells.size() - 1);
        }

        for (CacheShell adProduct : productCacheShells) {
            // Every surviving shell, old or new, is marked cached on each call.
            adProduct.markCached();
        }

        //取差集
        List<CacheShell> cacheOverflowShells = new ArrayList<>();
        // Only shells that were cached before this call count as overflow; a new shell cut by the
        // cap is dropped without being returned or reported. In the example above, B is returned.
        for (CacheShell oldCacheShell : oldCacheShells) {
            if (!productCacheShells.contains(oldCacheShell)) {
                cacheOverflowShells.add(oldCacheShell);
            }
        }
        // 上报溢出并被移除的广告
        if (!CollectionUtil.isEmpty(cacheOverflowShells)) {
            reportOversizeAds(cacheOverflowShells, maxNum);
        }
        RunLog.i(
                "Noah-Cache",
                "cacheAd: pid = " + pid + " maxNum = " + maxNum + " cache size = " + productCacheShells.size() + " remove size = " + cacheOverflowShells.size()
        );
        // Returns the evicted old shells, or an empty list when nothing was pushed out.
        return cacheOverflowShells;
    }

    /**
     * 移除所有已失效的广告
     *
     * @return 被移除的广告列表
     */
    @Override
    public synchronized List<CacheShell> removeExpiredAds(int from) {
        // Each key is one pid's list of just-expired shells, and its value is how many shells that
        // pid still holds; for example, 5 shells with 2 expired maps those 2 to 3. Empty lists
        // from different pids are equal keys and overwrite each other, which reportExpiredAds
        // tolerates by skipping empty lists.
        Map<List<CacheShell>, Integer> expiredCacheShellMap = new HashMap<>(4);
        List<CacheShell> result = new ArrayList<>();
        for (Map.Entry<String, List<CacheShell>> pidCacheShellListEntry : adsByPid.entrySet()) {
            List<CacheShell> expiredCacheShells = new ArrayList<>();
            List<CacheShell> value = pidCacheShellListEntry.getValue();

            int totalNum = value.size();
            Iterator<CacheShell> iterator = value.iterator();
            while (iterator.hasNext()) {
                CacheShell cacheShell = iterator.next();
                // Removal goes through the iterator so the list can shrink during the loop without
                // a ConcurrentModificationException.
                if (!isAdValid(cacheShell)) {
                    iterator.remove();
                    result.add(cacheShell);
                    expiredCacheShells.add(cacheShell);
                    RunLog.i(
                            "Noah-Cache",
                            "removeExpireAd: pid = " + cacheShell.getPid()
                    );
                }
            }
            expiredCacheShellMap.put(expiredCacheShells, totalNum - expiredCacheShells.size());
        }
        // Nothing is reported when no shell expired; the count report always carries the caller's
        // tag.
        if (!result.isEmpty()) {
            JsonUtil.reportExpiredCount(from, result.size());

            // 上报过期的广告
            reportExpiredAds(expiredCacheShellMap);
        }
        // Returns the removed shells from all pids, in map iteration order.
        return result;
    }

    /**
     * 上报过期淘汰的cacheShell
     */
    private void reportExpiredAds(Map<List<CacheShell>, Integer> map) {
        // Builds one JSON entry for each expired shell, each carrying its pid's remaining count as
        // cache_count, and sends them all as a single expired event.
        if (!CacheStatConfig.isReportEnabled()) {
            return;
        }

        if (CollectionUtil.isEmptyMap(map)) {
            return;
        }

        // Any failure while building or sending is printed and swallowed, so reporting cannot
        // break a cache operation.
        try {
            JSONArray jsonArray = new JSONArray();
            Iterator<Map.Entry<List<CacheShell>, Integer>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<List<CacheShell>, Integer> entry = iterator.next();
                List<CacheShell> list = entry.getKey();
                if (CollectionUtil.isEmpty(list)) {
                    continue;
                }
                int cacheNum = entry.getValue();
                Iterator<CacheShell> iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    CacheShell cacheShell = iterator2.next();
                    JSONObject jsonObject = buildAdJson(cacheShell, cacheNum);
                    if (jsonObject != null) {
                        jsonArray.put(jsonObject);
                    }
                }
            }
            if (jsonArray.length() > 0) {
                // The pub and app_key of the whole event come from the first entry only.
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String pub = jsonObject != null ? jsonObject.optString("pub") : "";
                String appKey = jsonObject != null ? jsonObject.optString("app_key") : "";
                JsonUtil.reportCacheEvent("expired", 2, pub, appKey, null, jsonArray, -1);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 上报缓存溢出的cacheShell
     */
    private void reportOversizeAds(List<CacheShell> list, int cacheNum) {
        // Same shape as the expired report, except cache_count is the cap that evicted the shells,
        // and the cap is also passed as the event's last argument where the expired report passes
        // -1.
        if (!CacheStatConfig.isReportEnabled()) {
            return;
        }

        if (CollectionUtil.isEmpty(list)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray();
            Iterator<CacheShell> iterator = list.iterator();
            while (iterator.hasNext()) {
                CacheShell cacheShell = iterator.next();
                JSONObject jsonObject = buildAdJson(cacheShell, cacheNum);
                if (jsonObject != null) {
                    jsonArray.put(jsonObject);
                }
            }
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                String pub = jsonObject != null ? jsonObject.optString("pub") : "";
                String appKey = jsonObject != null ? jsonObject.optString("app_key") : "";
                JsonUtil.reportCacheEvent("oversize", 2, pub, appKey, null, jsonArray, cacheNum);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Describes one shell for the cache reports. Returns null for a null shell or when building
     * throws, and callers skip null entries.
     */
    private JSONObject buildAdJson(CacheShell cacheShell, int cacheNum) {
        if (cacheShell == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adn_id", cacheShell.getAdnId());
            jsonObject.put("pid", cacheShell.getPid());
            jsonObject.put("ad_id", cacheShell.getAdId());
            jsonObject.put("price", cacheShell.getPrice());
            jsonObject.put("priority", cacheShell.getPriority());
            jsonObject.put("cache_from", cacheShell.getCacheFrom());
            long receiveTime = cacheShell.getReceiveTime();
            // left_time is the remaining lifetime measured against System.currentTimeMillis; for
            // example, a duration of 60000 with the shell received 20000 ms ago gives 40000. It
            // goes negative once past due, and both time fields are left out when no receive time
            // was set.
            if (receiveTime > 0) {
                jsonObject.put("left_time", cacheShell.getExpireDuration() - (System.currentTimeMillis() - receiveTime));
                jsonObject.put("receive_time", receiveTime);
            }
            // pub holds the shell's slot key, and the report methods read it back for the event.
            jsonObject.put("pub", cacheShell.getSlotKey());
            jsonObject.put("app_key", cacheShell.getAppKey());
            jsonObject.put("cache_count", cacheNum);
            return jsonObject;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * 获取PID对应的广告
     */
    @Override
    public CacheShell peekAd(String pid) {
        // Returns the head of a purged copy, that is the best-ranked shell, without removing it,
        // or null when the pid has none. This method is not synchronized itself, but getAds takes
        // the lock.
        List<CacheShell> shellList = getAds(pid);
        if (shellList == null || shellList.isEmpty()) {
            return null;
        }
        return shellList.get(0);
    }

    /**
     * 获取PID对应的广告
     */
    @Override
    public synchronized List<CacheShell> getAds(String pid) {
        // Purge tagged 3 first, so the result holds only valid shells.
        removeExpiredAds(3);
        List<CacheShell> productCacheShells = adsByPid.get(pid);
        List<CacheShell> list = new ArrayList<>();
        if (productCacheShells != null) {
            // 返回列表副本
            list.addAll(productCacheShells);
        }
        return list;
    }

    /**
     * 获取需要补充的广告数量
     */
    @Override
    public synchronized int getNeedIncreaseNum(String pid, int maxNum) {
        removeExpiredAds(4);
        List<CacheShell> adProducts = adsByPid.get(pid);
        int needSize = maxNum;
        if (adProducts != null) {
            // Counts only valid shells after the purge. The result goes negative when more than
            // maxNum are cached (cap 3 with 5 cached gives -2), and it equals maxNum for an
            // unknown pid.
            needSize = maxNum - adProducts.size();
        }
        RunLog.i("Noah-Cache", "getNeedIncreaseNum: pid = " + pid + " need num = " + needSize);
        return needSize;
    }

    /**
     * 缓存是否足够（不需要补充）
     */
    @Override
    public synchronized boolean isEnough(String pid, int maxNum) {
        // Also purges, through getNeedIncreaseNum; the reentrant monitor lets this synchronized
        // call nest.
        return getNeedIncreaseNum(pid, maxNum) <= 0;
    }

    /**
     * 缓存是否全部过期
     */
    @Override
    public synchronized boolean isAllExpired(String pid) {
        // Reads the list without purging, so invalid shells are still there to count; a missing or
        // empty list answers false, not true.
        List<CacheShell> list = adsByPid.get(pid);
        if (list == null || list.isEmpty()) {
            return false;
        }

        int total = list.size();
        int expiredSize = 0;
        for (CacheShell cacheShell : list) {
            if (!isAdValid(cacheShell)) {
                expiredSize++;
            }
        }

        return expiredSize >= total;
    }

    /**
     * 获取所有可用广告
     */
    @Override
    public synchronized List getAvailableAds(int limitNum, List<String> blackList) {
        // Returns null, not an empty list, when no pid was ever cached; once any pid exists the
        // result is a list, possibly empty.
        if (CollectionUtil.isEmptyMap(adsByPid)) {
            return null;
        }

        List adProducts = new ArrayList();
        for (Map.Entry<String, List<CacheShell>> stringListEntry : adsByPid.entrySet()) {
            List<CacheShell> value = stringListEntry.getValue();
            if (CollectionUtil.isEmpty(value)) {
                continue;
            }

            for (CacheShell cacheShell : value) {
                if (isAdValid(cacheShell) && !adProducts.contains(cacheShell)) {
                    // Blacklist entries are ADN ids as decimal strings, so "7" blocks shells whose
                    // ADN id is 7, and a null or empty blacklist blocks nothing. Shells found
                    // under several pids are added once.
                    if (CollectionUtil.isEmpty(blackList) || !blackList.contains(cacheShell.getAdnId() + "")) {
                        adProducts.add(cacheShell);
                    }
                }
            }
        }

        return adProducts;
    }

    /**
     * A shell is usable only when it is not expired, is ready and is not invalidated;
     * removeExpired checks expiry alone instead.
     */
    private static boolean isAdValid(CacheShell cacheShell) {
        if (cacheShell == null) {
            return true;
        }

        return !(cacheShell.isExpired() || !cacheShell.isReady() || cacheShell.isInvalidated());
    }

    // The state-based view of the pool (AdCacheStore): a shell's "type" is its ADN id.

    private List<CacheShell> allShells() {
        // Flattened copy of all pid lists in map iteration order. Callers must hold the lock, and
        // every caller here is synchronized.
        List<CacheShell> all = new ArrayList<>();
        for (List<CacheShell> list : adsByPid.values()) {
            all.addAll(list);
        }
        return all;
    }

    /** Drops the expired shells of the list from the pool and returns the others. */
    @Override
    public synchronized List<CacheShell> removeExpired(List<CacheShell> shellList) {
        List<CacheShell> alive = new ArrayList<>();
        if (shellList == null) {
            return alive;
        }
        for (CacheShell shell : shellList) {
            if (shell == null) {
                continue;
            }
            // Only expiry is checked here, so unready or invalidated shells stay in the returned
            // list. An expired shell gets the expired status and is removed from its own pid's
            // list.
            if (shell.isExpired()) {
                shell.setStatus(STATE_EXPIRED);
                List<CacheShell> list = adsByPid.get(shell.getPid());
                if (list != null) {
                    list.remove(shell);
                }
            } else {
                alive.add(shell);
            }
        }
        return alive;
    }

    @Override
    public synchronized List queryByStatus(int state, List<String> keyList) {
        List<CacheShell> result = new ArrayList<>();
        for (CacheShell shell : allShells()) {
            // A null keyList matches every pid; otherwise the shell's pid must be listed. The
            // status is compared as stored, with no validity check.
            if (shell.getStatus() == state && (keyList == null || keyList.contains(shell.getPid()))) {
                result.add(shell);
            }
        }
        return result;
    }

    /** Takes up to size valid shells of the placement that are not in usedList, marking them used. */
    @Override
    public synchronized List<CacheShell> pollAds(String key, List<CacheShell> usedList, int size) {
        List<CacheShell> result = new ArrayList<>();
        List<CacheShell> list = adsByPid.get(key);
        if (list == null) {
            return result;
        }
        Iterator<CacheShell> it = list.iterator();
        // Walks from the head, so the best-ranked eligible shells are taken. Invalid shells are
        // passed over but left in the pool, since nothing is purged here. Unlike takeAdsByPid,
        // this returns shells rather than products.
        while (it.hasNext() && result.size() < size) {
            CacheShell shell = it.next();
            if (isAdValid(shell) && (usedList == null || !usedList.contains(shell))) {
                it.remove();
                shell.setStatus(STATE_USED);
                result.add(shell);
            }
        }
        return result;
    }

    @Override
    public void save(CacheShell shell) {
        // Same as cacheAd: the shell's own pid and cap decide where it goes and what is evicted.
        cacheAd(shell);
    }

    @Override
    public synchronized List listByType(int placementType) {
        // Includes shells of every status and validity across all pids.
        List<CacheShell> result = new ArrayList<>();
        for (CacheShell shell : allShells()) {
            if (shell.getAdnId() == placementType) {
                result.add(shell);
            }
        }
        return result;
    }

    @Override
    public synchronized List listBySlot(String key) {
        List<CacheShell> result = new ArrayList<>();
        for (CacheShell shell : allShells()) {
            // Matches on the slot key, which need not equal the pid the shell is filed under; a
            // null key yields an empty list.
            if (key != null && key.equals(shell.getSlotKey())) {
                result.add(shell);
            }
        }
        return result;
    }

    @Override
    public synchronized CacheShell getFirstBySlot(String key) {
        List slot = listBySlot(key);
        // The first match follows HashMap iteration over pids, so which pid's shell wins is not
        // defined when several pids share the slot.
        return slot.isEmpty() ? null : (CacheShell) slot.get(0);
    }

    @Override
    public synchronized List<CacheShell> listAvailable(String key) {
        List<CacheShell> result = new ArrayList<>();
        List<CacheShell> list = adsByPid.get(key);
        if (list != null) {
            for (CacheShell shell : list) {
                // Filters without removing, so invalid shells stay in the pool.
                if (isAdValid(shell)) {
                    result.add(shell);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized boolean hasSlot(String slotKey) {
        return !listBySlot(slotKey).isEmpty();
    }

    @Override
    public synchronized List listByPlacement(String pid, int type) {
        List<CacheShell> result = new ArrayList<>();
        List<CacheShell> list = adsByPid.get(pid);
        if (list != null) {
            for (CacheShell shell : list) {
                // Matches on ADN id within one pid, whatever the shell's status or validity.
                if (shell.getAdnId() == type) {
                    result.add(shell);
                }
            }
        }
        return result;
    }

    @Override
    public synchronized int countCached(String pid, int type) {
        int count = 0;
        for (Object shell : listByPlacement(pid, type)) {
            // Counts only shells whose status is the cached state; used and expired shells with
            // the same pid and type are ignored.
            if (((CacheShell) shell).getStatus() == STATE_CACHED) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized boolean existsCached(String pid, int type) {
        return countCached(pid, type) > 0;
    }
}
