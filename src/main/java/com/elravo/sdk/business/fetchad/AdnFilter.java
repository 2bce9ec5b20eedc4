package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdEngine;

/** Whether an ADN placement may take part in a request. */
public final class AdnFilter {
    private AdnFilter() {
    }

    /** A placement needs an ADN id and a placement id, and the slot must not block its ADN ("adn_block" list). */
    public static boolean isAvailable(AdnConfig adnConfig, AdEngine engine) {
        if (adnConfig.getAdnId() <= 0 || adnConfig.getPlacementId() == null || adnConfig.getPlacementId().isEmpty()) {
            return false;
        }
        if (engine.getAdContext() == null || engine.getAdContext().getRemoteConfig() == null) {
            return true;
        }
        String blocked = engine.getAdContext().getRemoteConfig().getString(engine.getSlotKey(), "adn_block", "");
        for (String id : blocked.split(",")) {
            if (id.trim().equals(String.valueOf(adnConfig.getAdnId()))) {
                return false;
            }
        }
        return true;
    }
}
