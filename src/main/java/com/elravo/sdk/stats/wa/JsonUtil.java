package com.elravo.sdk.stats.wa;

import android.util.Log;

import com.elravo.api.AdError;
import com.elravo.sdk.business.ad.AdProduct;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.stats.StatsRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The SDK's stat events, written to the log (nothing is uploaded). */
public final class JsonUtil {
    private static final String TAG = "Noah-Wa";

    private JsonUtil() {
    }

    private static void stat(String event, AdEngine engine, Object... values) {
        StringBuilder sb = new StringBuilder(event);
        if (engine != null) {
            sb.append(" [").append(engine.getSlotKey()).append("][").append(engine.getSessionId()).append(']');
        }
        for (Object v : values) {
            sb.append(' ').append(v instanceof AdnConfig ? ((AdnConfig) v).getAdnTag() : v);
        }
        Log.d(TAG, sb.toString());
    }

    /** Copies every key of from into into, replacing equal keys. */
    public static void merge(JSONObject into, JSONObject from) {
        if (into == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignore) {
                // keys come from a JSONObject, so they are valid
            }
        }
    }

    /** "adnId:pid:price" of each adapter, joined by ";", after the event name. */
    public static String buildAdapterInfo(List<AdnAdapter> adapters, String event) {
        StringBuilder sb = new StringBuilder(event == null ? "" : event);
        if (adapters != null) {
            for (AdnAdapter a : adapters) {
                sb.append(sb.length() > 0 ? ";" : "").append(a.getAdnInfo().getAdnId()).append(':')
                        .append(a.getAdnInfo().getPlacementId()).append(':').append(a.getPrice());
            }
        }
        return sb.toString();
    }

    public static void reportRequest(AdEngine engine, String sid, AdnConfig adnConfig) {
        stat("ad_request", engine, sid, adnConfig);
    }

    public static void reportSend(AdEngine engine, AdnConfig adnConfig, StatsRecord record, Map<String, String> params) {
        stat("ad_send", engine, adnConfig, params);
    }

    public static void reportDemandSend(AdEngine engine, AdnConfig adnConfig, int slot, Map<String, String> params, StatsRecord record) {
        stat("demand_send", engine, adnConfig, slot, params);
    }

    public static void reportDemandReceive(AdEngine engine, AdnConfig adnConfig, int slot, int count, Map<String, String> params,
                                           List<AdProduct> products, StatsRecord record) {
        stat("demand_receive", engine, adnConfig, slot, count, params);
    }

    public static void reportDemandError(AdEngine engine, AdnConfig adnConfig, AdError error, Map<String, String> params, StatsRecord record) {
        stat("demand_error", engine, adnConfig, error == null ? null : error.getErrorMessage(), params);
    }

    public static void reportRetrySend(AdEngine engine, AdnConfig adnConfig) {
        stat("retry_send", engine, adnConfig);
    }

    public static void reportRetryReceive(AdEngine engine, AdnConfig adnConfig) {
        stat("retry_receive", engine, adnConfig);
    }

    public static void reportReceive(AdEngine engine, StatsRecord record, AdnAdapter adapter, String info) {
        stat("ad_receive", engine, info);
    }

    public static void reportError(AdEngine engine, AdnConfig adnConfig, AdError error, StatsRecord record) {
        stat("ad_error", engine, adnConfig, error == null ? null : error.getErrorMessage());
    }

    public static void reportExpiredCount(int from, int count) {
        stat("cache_expired", null, from, count);
    }

    public static void reportCacheEvent(String event, int source, String pub, String appKey, String sid, JSONArray ads, int cacheNum) {
        stat(event, null, source, pub, appKey, sid, ads, cacheNum);
    }

    public static void statReuseCache(AdEngine engine, JSONArray ads, JSONArray cacheAds, Map<String, String> params) {
        stat("reuse_cache", engine, ads, cacheAds, params);
    }

    public static void statAdDestroy(AdEngine engine, boolean reusable, boolean delayed, boolean destroyed) {
        stat("ad_destroy", engine, reusable, delayed, destroyed);
    }

    public static void statRerankRecycle(AdEngine engine, AdnConfig adnConfig, int from, int count, int cached) {
        stat("rerank_recycle", engine, adnConfig, from, count, cached);
    }

    public static void statApkInfoMissing(AdEngine engine, int slotType) {
        stat("apk_info_missing", engine, slotType);
    }

    public static void statAdRequest(AdEngine engine) {
        stat("ad_req", engine);
    }

    public static void statSlotKeyError(AdEngine engine, String msg) {
        stat("slot_key_error", engine, msg);
    }

    public static void statAdGet(AdEngine engine) {
        stat("ad_get", engine);
    }

    public static void statFetchResult(AdEngine engine, int ok, List<AdnAdapter> ads, AdError error) {
        stat("fetch_result", engine, ok, ads == null ? 0 : ads.size(), error == null ? null : error.getErrorMessage());
    }

    public static void statLinkEvent(AdEngine engine, AdContext context, String event, List<AdnAdapter> ads, AdError error) {
        stat("link_" + event, engine, ads == null ? 0 : ads.size(), error == null ? null : error.getErrorMessage());
    }

    public static void reportFeedbackStart(AdEngine engine, AdnConfig adnConfig, int sourceType, Map<String, String> params) {
        stat("feedback_start", engine, adnConfig, sourceType, params);
    }

    public static void reportFeedbackResult(AdEngine engine, AdnConfig adnConfig, int sourceType, boolean success, int errorCode, String url) {
        stat("feedback_result", engine, adnConfig, sourceType, success, errorCode, url);
    }
}
