package com.elravo.sdk.business.engine;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.fetchad.AdCallback;
import com.elravo.sdk.business.fetchad.AdFetchCallback;
import com.elravo.sdk.business.fetchad.AdnFilter;
import com.elravo.sdk.business.fetchad.ssp.AdSorter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads a request: every ADN placement of the slot's "adn_list" nodes (reward-query entries,
 * api_type 12, aside) is built through {@link AdnFactory} and loaded; when all have answered, the
 * ads are handed on best first, or "no fill".
 */
public class AdLoadProcessor {
    private final AdFetchCallback callback;

    public AdLoadProcessor(AdFetchCallback callback) {
        this.callback = callback;
    }

    public void load(final AdEngine engine) {
        List<BaseAdn> hosts = new ArrayList<>();
        for (AdnConfig config : loadConfigs(engine)) {
            BaseAdn adn = AdnFactory.createAdn(config, engine);
            if (adn != null) {
                hosts.add(adn);
            }
        }
        if (hosts.isEmpty()) {
            callback.onAdFetchError(engine, new AdError("no adn to load"));
            return;
        }
        final List<AdnAdapter> ads = new ArrayList<>();
        final AtomicInteger pending = new AtomicInteger(hosts.size());
        AdCallback adCallback = new AdCallback() {
            @Override
            public void onAdLoaded(AdEngine adEngine, List<AdnAdapter> loaded) {
                synchronized (ads) {
                    ads.addAll(loaded);
                }
                finishOne();
            }

            @Override
            public void onAdFailed(AdEngine adEngine, AdnHost host, AdError error) {
                finishOne();
            }

            private void finishOne() {
                if (pending.decrementAndGet() != 0) {
                    return;
                }
                List<AdnAdapter> result;
                synchronized (ads) {
                    result = new ArrayList<>(ads);
                }
                if (result.isEmpty()) {
                    callback.onAdFetchError(engine, new AdError("no fill"));
                } else {
                    AdSorter.sort(result);
                    callback.onAdsFetched(engine, result);
                }
            }
        };
        for (BaseAdn adn : hosts) {
            adn.loadAd(adCallback);
        }
    }

    private static List<AdnConfig> loadConfigs(AdEngine engine) {
        List<AdnConfig> configs = new ArrayList<>();
        JSONArray nodes = engine.getAdContext().getRemoteConfig() == null ? null
                : engine.getAdContext().getRemoteConfig().getJsonArrayList(engine.getSlotKey());
        for (int i = 0; nodes != null && i < nodes.length(); i++) {
            JSONObject node = nodes.optJSONObject(i);
            JSONArray adns = node == null ? null : node.optJSONArray("adns");
            for (int j = 0; adns != null && j < adns.length(); j++) {
                JSONObject adnJson = adns.optJSONObject(j);
                if (adnJson == null || adnJson.optInt("api_type", -1) == 12) {
                    continue;
                }
                AdnConfig config = new AdnConfig(adnJson);
                config.setSlotKey(engine.getSlotKey());
                config.setPriority(node.optInt("priority"));
                config.setNodeIndex(i);
                if (AdnFilter.isAvailable(config, engine)) {
                    configs.add(config);
                }
            }
        }
        return configs;
    }
}
