package com.elravo.sdk.stats.session;

import android.util.Log;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Session stats of asset requests and their phases (logged). */
public final class SessionReporter {
    private static final String TAG = "Noah-Session";

    private SessionReporter() {
    }

    public static void reportAssetRequest(AdEngine engine, String sid, int layerType, int requestMode, List<AdnConfig> configs, int adnId) {
        Log.d(TAG, "asset request " + sid + " " + engine.getSlotKey() + " layer " + layerType + " mode " + requestMode + " adn " + adnId
                + " configs " + (configs == null ? 0 : configs.size()));
    }

    public static void reportPhase(AdEngine engine, String sid, String phase, AdnConfig adnConfig, boolean ok) {
        Log.d(TAG, phase + " " + sid + " " + engine.getSlotKey() + " " + adnConfig.getAdnTag() + " " + ok);
    }

    public static void reportPhaseWithAdapters(AdEngine engine, String sid, String phase, AdnConfig adnConfig, int code, List<AdnAdapter> adapters) {
        Log.d(TAG, phase + " " + sid + " " + engine.getSlotKey() + " " + adnConfig.getAdnTag() + " " + code + " ads "
                + (adapters == null ? 0 : adapters.size()));
    }
}
