/*
 * Builds the ad-network configs for an engine's slot from remote config and passes them to
 * AdnHostLoader, whose ready host runs the rewards query against the caller's callback.
 * queryRewards calls loadAdnConfigs, which walks the slot's JSON array of nodes. For each node,
 * parseAdnConfigs turns it into zero or more AdnConfig entries that pass AdnFilter. The return
 * value is the number of configs handed to the loader, or -1 when there was no callback or nothing
 * to query.
 */
package com.elravo.sdk.business.rewards;

import com.elravo.api.IRewardsQueryCallback;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.AdnHostLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.fetchad.AdnFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncRewardsQuery {

    private static final String TAG = "AsyncQueryRewards";

    public AsyncRewardsQuery() {
    }

    /**
     * Returns -1 both for a missing callback and for an empty config list; only the second case
     * also reports code 3 through the callback, synchronously, before returning.
     */
    public int queryRewards(AdEngine adEngine, final IRewardsQueryCallback callback) {

        if (callback == null) {
            RunLog.e(TAG, "queryRewards: callback is null");
            return -1;
        }
        final List<AdnConfig> adnConfigs = loadAdnConfigs(adEngine);
        if (adnConfigs == null || adnConfigs.isEmpty()) {
            callback.onResult(3, -1, null, null);
            return -1;
        }
        // A non-null host runs the query with the caller's own callback; a null host is reported
        // with the same code 3 as an empty list.
        AdnHostLoader.load(adEngine, adnConfigs, new AdnHostLoader.AdapterListener() {
            @Override
            public void onReady(AdnHost adnHost) {
                if (adnHost != null) {
                    adnHost.queryRewards(callback);
                } else {
                    callback.onResult(3, -1, null, null);
                }
            }
        });
        // The count is the number of configs passed to the loader, e.g. two nodes with one
        // accepted adn each give 2.
        return adnConfigs.size();
    }

    /**
     * Returns null for a missing or empty array; otherwise it returns all nodes' accepted configs
     * joined in node order, a list that may itself be empty.
     */
    private List<AdnConfig> loadAdnConfigs(AdEngine adEngine) {
        JSONArray jsonArray = adEngine.getAdContext().getRemoteConfig().getJsonArrayList(adEngine.getSlotKey());
        if (jsonArray == null || jsonArray.length() <= 0) {
            return null;
        }
        List<AdnConfig> adnConfigArray = new ArrayList<AdnConfig>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // The loop index is passed on so each config records which node it came from.
            adnConfigArray.addAll(parseAdnConfigs(adEngine, jsonObject, i));
        }
        return adnConfigArray;
    }

    /**
     * A node yields an empty list unless adn_node_type, level_node_type and priority are all
     * positive and an adns array exists.
     */
    private List<AdnConfig> parseAdnConfigs(AdEngine adEngine, JSONObject jSONObject, int nodeIndex) {
        List<AdnConfig> configs = new ArrayList<AdnConfig>();
        if (jSONObject == null) {
            return configs;
        }
        int adnNodeType = jSONObject.optInt("adn_node_type");
        if (adnNodeType <= 0) {
            return configs;
        }
        int nodeType = jSONObject.optInt("level_node_type", -1);
        if (nodeType <= 0) {
            return configs;
        }
        int priority = jSONObject.optInt("priority");
        if (priority <= 0) {
            return configs;
        }
        JSONArray adnArray = jSONObject.optJSONArray("adns");
        if (adnArray == null) {
            return configs;
        }
        String levelId = jSONObject.optString("level_id");
        // Slot-wide values are read once per node and copied onto every config built below.
        RemoteConfig remoteConfig = adEngine.getAdContext().getRemoteConfig();
        int adType = remoteConfig.getIntValueByKey(adEngine.getSlotKey());
        String path = remoteConfig.getPathValue(adEngine.getSlotKey());
        String url = remoteConfig.getUrlValue(adEngine.getSlotKey());
        String adConfig = remoteConfig.getTextValue(adEngine.getSlotKey());
        for (int j = 0; j < adnArray.length(); j++) {
            JSONObject adnJson = adnArray.optJSONObject(j);
            if (adnJson == null) {
                continue;
            }
            int apiType = adnJson.optInt("api_type", -1);
            // Only entries whose api_type equals 12 are kept; a missing api_type defaults to -1
            // and is skipped.
            if (apiType != 12) {
                continue;
            }
            AdnConfig adnConfig = new AdnConfig(adnJson);
            adnConfig.setAdType(adType);
            adnConfig.setPathValue(path);
            adnConfig.setUrlValue(url);
            adnConfig.setTextValue(adConfig);
            adnConfig.setAdnNodeType(adnNodeType);
            adnConfig.setLevelId(levelId);
            adnConfig.setLevelNodeType(nodeType);
            adnConfig.setNodeIndex(nodeIndex);
            adnConfig.setPriority(priority);
            adnConfig.setSlotKey(adEngine.getSlotKey());
            // The price rate falls back to 100 when the slot has no hc_price_rate.
            adnConfig.setPriceRate(remoteConfig.getIntOrDefault(adEngine.getSlotKey(), "hc_price_rate", 100));

            // Configs rejected by AdnFilter are dropped only after being fully populated.
            if (AdnFilter.isAvailable(adnConfig, adEngine)) {
                configs.add(adnConfig);
            }
        }
        return configs;
    }
}
