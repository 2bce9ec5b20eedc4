package com.elravo.sdk.business.repeat;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import java.util.HashMap;
import java.util.Map;

/** Counts how often each ad (by its id) has been shown, to track repeated shows. */
public final class RepeatManager {
    private final Map<String, Integer> showCounts = new HashMap<>();

    private RepeatManager() {
    }

    public static RepeatManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void onAdShown(AdnAdapter adapter) {
        String adId = adapter.getAdProduct().getAdId();
        if (adId != null) {
            Integer count = showCounts.get(adId);
            showCounts.put(adId, count == null ? 1 : count + 1);
        }
    }

    private static final class Holder {
        private static final RepeatManager INSTANCE = new RepeatManager();
    }
}
