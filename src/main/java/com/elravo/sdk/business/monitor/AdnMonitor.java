package com.elravo.sdk.business.monitor;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdContext;

import java.util.List;

/** Checks the ads an ADN returned, when monitoring is on: ads without advertiser info are logged. */
public final class AdnMonitor {
    private AdnMonitor() {
    }

    public static AdnMonitor getInstance() {
        return Holder.INSTANCE;
    }

    public void check(AdContext context, AdnConfig adnConfig, List<AdnAdapter> adapters, boolean enabled) {
        if (!enabled || adapters == null) {
            return;
        }
        for (AdnAdapter adapter : adapters) {
            if (adapter.getAdProduct().getAdvertiserInfo() == null) {
                RunLog.w("Noah-Monitor", "no advertiser info: " + adnConfig.getAdnTag() + " ad " + adapter.getAdProduct().getAdId());
            }
        }
    }

    private static final class Holder {
        private static final AdnMonitor INSTANCE = new AdnMonitor();
    }
}
