package com.elravo.sdk.stats.session;

import android.util.Log;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Session stats of a request's get and its result (logged). */
public final class SessionStats {
    private SessionStats() {
    }

    public static void onAdGet(AdEngine engine) {
        Log.d("Noah-Session", "ad get " + engine.getSlotKey() + " " + engine.getSessionId());
    }

    public static void onFetchResult(AdEngine engine, int ok, List<AdnAdapter> ads) {
        Log.d("Noah-Session", "fetch result " + engine.getSlotKey() + " " + ok + " ads " + (ads == null ? 0 : ads.size()));
    }
}
