package com.elravo.sdk.business.adn;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

import java.util.HashMap;
import java.util.Map;

/** Maps an ADN id to the placement class of that network; the network code registers itself. */
public final class AdnFactory {
    /** Builds the placement of one network. */
    public interface Creator {
        BaseAdn<?> create(AdnConfig config, AdEngine engine);
    }

    private static final Map<Integer, Creator> CREATORS = new HashMap<>();

    private AdnFactory() {
    }

    public static synchronized void register(int adnId, Creator creator) {
        CREATORS.put(adnId, creator);
    }

    /** The placement for the config's ADN, or null when no network is registered for it. */
    public static BaseAdn createAdn(AdnConfig config, AdEngine engine) {
        Creator creator;
        synchronized (AdnFactory.class) {
            creator = CREATORS.get(config.getAdnId());
        }
        return creator == null ? null : creator.create(config, engine);
    }
}
