package com.elravo.sdk.business.fetchad;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.cache.RerankCache;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The fetch of one request, as the rerank recycle sees it. */
public class FetchAdContext {
    private final AdEngine engine;
    private final int source;

    public FetchAdContext(AdEngine engine, Object fetchCallback, int source) {
        this.engine = engine;
        this.source = source;
    }

    /** The cache params of a recycled ad: where it came from, its property time and its position (a mutable map). */
    public static Map<String, String> createCacheParams(int fr, long propertyTime, int position) {
        Map<String, String> params = new HashMap<>();
        params.put(RerankCache.KEY_FROM, String.valueOf(fr));
        params.put(RerankCache.KEY_PROPERTY_TIME, String.valueOf(propertyTime));
        params.put(RerankCache.KEY_PROPERTY_SUB_FROM, String.valueOf(position));
        return params;
    }

    /** Records which placements of the request are recycled (none when pids is null). */
    public void implementRecycle(List<String> pids) {
        if (pids == null || pids.isEmpty()) {
            return;
        }
        engine.trackStep(40, pids.toArray(new String[0]));
        RunLog.i("Noah-Cache", "recycle placements " + pids + " of " + engine.getSlotKey() + " source " + source);
    }
}
