package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import java.util.Map;

/** Result of adding ads to {@link AdCache2}: each ad with its code (0 cached, 1 already cached, else why it was refused). */
public interface CacheCallback {
    void onCacheResult(Map<AdnAdapter, Integer> codes);
}
