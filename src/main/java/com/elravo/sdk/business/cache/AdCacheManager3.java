package com.elravo.sdk.business.cache;

import java.util.List;

import org.json.JSONArray;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

/**
 * Cache of AdnAdapter ads grouped under string keys. hasAd, canRecycle and isReusable ask about
 * one ad; the key methods count, list, fetch or remove the ads under one key.
 */
public interface AdCacheManager3 {

    /**
     * 放入广告
     *
     * @param ad ad
     */
    void putAd(AdnAdapter ad);

    boolean hasAd(AdnAdapter ad);

    /**
     * 是否可缓存
     *
     * @param ad ad
     * @return 是否可缓存
     */
    boolean canRecycle(AdnAdapter ad);

    /**
     * 是否可重复资源回收和缓存
     *
     * @param ad ad
     * @return 是否可重复
     */
    boolean isReusable(AdnAdapter ad);


    /**
     * 根据key 获取广告
     * @param key  key
     * @return 单个广告
     */
    AdnAdapter getAdByKey(String key);


    int countByKey(String key);


    boolean hasKey(String key);

    List<AdnAdapter> listByKey(String key);


    boolean removeKey(String key);
    /**
     * 是否某个key 没有广告了
     * @param key key
     * @return key 下面是否有广告
     */
    boolean isEmptyKey(String key);


    JSONArray toJsonArray();
}
