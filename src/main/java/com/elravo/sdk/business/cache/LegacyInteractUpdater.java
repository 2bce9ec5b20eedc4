package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.business.interact.SlideInteractStrategy;

import java.util.List;

/** The old slide settings: sliding follows the request's flag, at the slot's card interval. */
public final class LegacyInteractUpdater {
    private LegacyInteractUpdater() {
    }

    public static void update(AdEngine engine, List<AdnAdapter> adapters) {
        if (engine == null || adapters == null) {
            return;
        }
        int interval = SlideInteractStrategy.getIntervalForSlot(engine.getSlotKey());
        for (AdnAdapter adapter : adapters) {
            adapter.getAdData().setSlideEnabled(engine.getRequestInfo().enableIflowSlitherControl);
            adapter.getAdData().setSlideInterval(interval);
        }
    }
}
