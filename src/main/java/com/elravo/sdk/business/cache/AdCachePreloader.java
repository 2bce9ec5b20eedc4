package com.elravo.sdk.business.cache;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.DemandCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Refills the placement pools once a slot's config is ready: when the slot sets
 * "noah_cache_preload" to 1, each placement of its "adn_list" with a cache count runs a demand load.
 */
public final class AdCachePreloader {
    private AdCachePreloader() {
    }

    public static AdCachePreloader getInstance() {
        return Holder.INSTANCE;
    }

    public void onConfigReady(AdEngine engine) {
        if (engine.getAdContext().getRemoteConfig() == null
                || engine.getAdContext().getRemoteConfig().getInt(engine.getSlotKey(), "noah_cache_preload", 0) != 1) {
            return;
        }
        JSONArray nodes = engine.getAdContext().getRemoteConfig().getJsonArrayList(engine.getSlotKey());
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONArray adns = nodes.optJSONObject(i) == null ? null : nodes.optJSONObject(i).optJSONArray("adns");
            for (int j = 0; adns != null && j < adns.length(); j++) {
                JSONObject adnJson = adns.optJSONObject(j);
                if (adnJson == null || adnJson.optInt("cache_count") <= 0) {
                    continue;
                }
                AdnConfig config = new AdnConfig(adnJson);
                config.setSlotKey(engine.getSlotKey());
                BaseAdn adn = AdnFactory.createAdn(config, engine);
                if (adn != null) {
                    adn.loadDemandAd(new DemandCallback() {
                        @Override
                        public void onDemandFinished(AdEngine adEngine, boolean success) {
                            RunLog.d("Noah-Cache", "preload " + config.getAdnTag() + " " + success);
                        }
                    }, null);
                }
            }
        }
    }

    private static final class Holder {
        private static final AdCachePreloader INSTANCE = new AdCachePreloader();
    }
}
