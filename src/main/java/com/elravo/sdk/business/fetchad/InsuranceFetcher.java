package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdnFactory;
import com.elravo.sdk.business.adn.AdnHost;
import com.elravo.sdk.business.adn.BaseAdn;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.AdCache2;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Sends insurance (backup) requests: each plan loads its placement sendCount times into {@link AdCache2}. */
public class InsuranceFetcher {
    private final AdEngine engine;
    private final int source;

    public InsuranceFetcher(AdEngine engine, Object fetchCallback, int source) {
        this.engine = engine;
        this.source = source;
    }

    public void send(List<AdCache2.SendPlan> plans) {
        if (plans == null) {
            return;
        }
        for (AdCache2.SendPlan plan : plans) {
            for (int i = 0; i < plan.sendCount; i++) {
                BaseAdn adn = AdnFactory.createAdn(toConfig(plan), engine);
                if (adn == null) {
                    RunLog.i("Noah-Insurance", "no adn for insurance send adnId = " + plan.adnId);
                    break;
                }
                adn.loadAd(new AdCallback() {
                    @Override
                    public void onAdLoaded(AdEngine adEngine, List<AdnAdapter> ads) {
                        AdCache2.getInstance().addAds(ads);
                    }

                    @Override
                    public void onAdFailed(AdEngine adEngine, AdnHost host, AdError error) {
                        RunLog.i("Noah-Insurance", "insurance send failed source = " + source + " pid = " + plan.placementId);
                    }
                });
            }
        }
    }

    private static AdnConfig toConfig(AdCache2.SendPlan plan) {
        JSONObject json = new JSONObject();
        try {
            json.put("adn_id", plan.adnId);
            json.put("pid", plan.placementId);
            json.put("slot_key", plan.slotKey);
        } catch (JSONException ignore) {
            // plain values
        }
        return new AdnConfig(json);
    }
}
