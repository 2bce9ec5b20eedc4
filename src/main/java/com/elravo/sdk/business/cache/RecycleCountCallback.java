/*
 * Callback that hands over a map from each ad adapter to its recycle count.
 */
package com.elravo.sdk.business.cache;

import java.util.Map;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

/**
 * 回收计数
 */
public interface RecycleCountCallback {



    void onRecycleCounted(Map<AdnAdapter,Integer> recycledMap);
}
