package com.elravo.sdk.stats;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.HashMap;
import java.util.Map;

/** The common stat fields of a placement (and its ad). */
public final class StatsHelper {
    private StatsHelper() {
    }

    public static Map<String, Object> buildStats(AdnConfig adnConfig, AdnAdapter adapter) {
        Map<String, Object> stats = new HashMap<>();
        stats.put("adn_id", adnConfig.getAdnId());
        stats.put("pid", adnConfig.getPlacementId());
        stats.put("slot_key", adnConfig.getSlotKey());
        if (adapter != null) {
            stats.put("price", adapter.getPrice());
            stats.put("ad_id", adapter.getAdProduct().getAdId());
        }
        return stats;
    }

    public static Map<String, Object> buildErrorStats(AdnConfig adnConfig, AdnAdapter adapter, int code, String msg) {
        Map<String, Object> stats = buildStats(adnConfig, adapter);
        stats.put("error_code", code);
        stats.put("error_msg", msg);
        return stats;
    }

    /** 1 send, 2 receive, 3 show, 4 click; other events by number. */
    public static String getEventName(int event) {
        switch (event) {
            case 1:
                return "send";
            case 2:
                return "receive";
            case 3:
                return "show";
            case 4:
                return "click";
            default:
                return "event_" + event;
        }
    }
}
