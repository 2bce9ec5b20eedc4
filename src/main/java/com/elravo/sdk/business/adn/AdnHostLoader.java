package com.elravo.sdk.business.adn;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.List;

/** Builds the placements of a list of ADN configs. */
public final class AdnHostLoader {
    private AdnHostLoader() {
    }

    public interface AdapterListener {
        /** host is null when no placement could be built for a config. */
        void onReady(AdnHost host);
    }

    /** Calls the listener once for each config, in order. */
    public static void load(AdEngine engine, List<AdnConfig> configs, AdapterListener listener) {
        for (AdnConfig config : configs) {
            listener.onReady(AdnFactory.createAdn(config, engine));
        }
    }
}
