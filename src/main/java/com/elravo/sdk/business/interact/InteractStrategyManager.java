/*
 * Holds the interaction strategies and runs each one, in list order, over a scene's adapters. The
 * private constructor reads enable_upgrade_slide_config, which defaults to 1. It adds the slide
 * strategy only when that flag equals 1, then adds the gift box strategy. When the flag is off,
 * applyToAll sends slide settings through LegacyInteractUpdater instead.
 */
package com.elravo.sdk.business.interact;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.cache.LegacyInteractUpdater;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class InteractStrategyManager {
    /**
     * The list is static but filled by the constructor, so applyToAll runs no strategy until
     * getInstance has been called once.
     */
    private static List<BaseInteractStrategy> strategies = new ArrayList<>();
    private static boolean upgradeSlideConfigEnabled = false;

    private InteractStrategyManager() {
        RemoteConfig remoteConfig = ServiceLocator.getAdContext().getRemoteConfig();
        upgradeSlideConfigEnabled = remoteConfig.getIntOrDefaultKey("enable_upgrade_slide_config", 1) == 1;
        if (upgradeSlideConfigEnabled) {
            strategies.add(new SlideInteractStrategy());
        }
        strategies.add(new GiftBoxStrategy());
    }

    public static final InteractStrategyManager getInstance() {
        return InteractStrategyManager.InstanceHolder.instance;
    }

    /**
     * The legacy update runs before the strategies, so on the same ad data the gift box strategy
     * writes last.
     */
    public static void applyToAll(AdEngine scene, List<AdnAdapter> adAdapters) {
        // Without the upgraded slide config, the slide settings go through the legacy path
        if (!upgradeSlideConfigEnabled) {
            LegacyInteractUpdater.update(scene, adAdapters);
        }

        for (BaseInteractStrategy strategy : strategies) {
            strategy.applyStrategy(scene, adAdapters);
        }
    }

    private static class InstanceHolder {
        private static final InteractStrategyManager instance = new InteractStrategyManager();
    }
}
