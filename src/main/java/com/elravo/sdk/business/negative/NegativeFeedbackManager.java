package com.elravo.sdk.business.negative;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the ids of each slot's last loaded ads, which the user's negative feedback refers to. */
public final class NegativeFeedbackManager {
    public static final NegativeFeedbackManager INSTANCE = new NegativeFeedbackManager();

    private final Map<String, List<String>> lastLoadedAdIds = new HashMap<>();

    private NegativeFeedbackManager() {
    }

    public synchronized void onAdsLoaded(AdEngine engine, List<AdnAdapter> ads) {
        List<String> ids = new ArrayList<>();
        if (ads != null) {
            for (AdnAdapter ad : ads) {
                ids.add(ad.getAdProduct().getAdId());
            }
        }
        lastLoadedAdIds.put(engine.getSlotKey(), ids);
    }
}
