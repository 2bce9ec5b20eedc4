package com.elravo.sdk.business.cache;

import java.util.List;

/**
 * Store of CacheShell items looked up by slot key, placement id and placement type. The STATE_
 * values 1 to 4 mark pending, cached, used (removable at once) and expired. CacheShell.status
 * starts at -1, outside this range. StandardRerankRecycleService keeps the list returned by
 * removeExpired as the set of unexpired shells.
 */
public interface AdCacheStore {

    /**
     * 缓存中状态， 初始状态
     */
    int STATE_PENDING = 1;

    /**
     * 缓存中状态, 切换至暂存状态
     */
    int STATE_CACHED = 2;

    /**
     * 缓存中状态, 切换至已使用(可立即删除)
     */
    int STATE_USED = 3;

    /**
     * 缓存中状态，过期状态
     */
    int STATE_EXPIRED = 4;

    /**
     * 移除过期 item
     *
     * @param shellList service
     * @return shellList
     */
    List<CacheShell> removeExpired(List<CacheShell> shellList);

    /**
     * 查询指定状态,指定key的item
     *
     * @param state   status
     * @param keyList key
     * @return items
     */
    List queryByStatus(int state, List<String> keyList);

    /**
     * 取出指定的广告
     *
     * @param key      key
     * @param usedList ads
     * @param size     num
     * @return ads
     */
    List<CacheShell> pollAds(String key, List<CacheShell> usedList, int size);

    /**
     * 存储
     *
     * @param shell shell
     */
    void save(CacheShell shell);

    /**
     * 根据类型获取全部
     *
     * @param placementType placementType
     * @return items
     */
    List listByType(int placementType);

    /**
     * 根据slotKey 获取全部
     *
     * @param key slotKey
     * @return items
     */
    List listBySlot(String key);

    /**
     * 获取第一个
     *
     * @param key slotKey
     * @return item
     */
    CacheShell getFirstBySlot(String key);

    /**
     * 获取可用的
     *
     * @param key slotKey
     * @return items
     */
    List<CacheShell> listAvailable(String key);

    /**
     * 是否有slot
     *
     * @param slotKey slotKey
     * @return 是否有
     */
    boolean hasSlot(String slotKey);

    /**
     * 获取指定类型 Placement的item
     *
     * @param pid  placementId
     * @param type placementType
     * @return items
     */
    List listByPlacement(String pid, int type);

    /**
     * 获取指定类型 Placement 缓存计数
     *
     * @param pid  placementId
     * @param type placementType
     * @return items
     */
    int countCached(String pid, int type);

    /**
     * 获取指定类型 Placement 是否有缓存
     *
     * @param pid  placementId
     * @param type placementType
     * @return 是否有
     */
    boolean existsCached(String pid, int type);

    // The placement pool's own operations (AdCacheManager2), by placement id.

    List takeAds(String pid);

    List takeAdsByPid(String pid, int size);

    void cacheAd(CacheShell cacheShell);

    List<CacheShell> cacheAds(List<CacheShell> cacheShells);

    List<CacheShell> cacheAdsForPid(String pid, List<CacheShell> shells, int maxNum);

    List<CacheShell> removeExpiredAds(int from);

    CacheShell peekAd(String pid);

    List<CacheShell> getAds(String pid);

    int getNeedIncreaseNum(String pid, int maxNum);

    boolean isEnough(String pid, int maxNum);

    boolean isAllExpired(String pid);

    List getAvailableAds(int limitNum, List<String> blackList);

    /** Takes up to count cached ads of the placement (their payloads). */
    default List getCachedAds(String pid, int count) {
        return takeAdsByPid(pid, count);
    }

    /** How many ads a demand load must fetch to fill the placement up to cacheCount. */
    default int getDemandFetchCount(String pid, int cacheCount) {
        return getNeedIncreaseNum(pid, cacheCount);
    }

    default void putCacheShells(List<CacheShell> shells) {
        cacheAds(shells);
    }
}
