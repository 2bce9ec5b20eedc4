package com.elravo.sdk.business.cache;

import com.elravo.sdk.service.AdConfigParams;

import java.util.Map;

/** The realtime config match of {@link RealtimeConfigMatcher}, under the name the ADN base uses. */
public final class ConfigMatchManager {
    private ConfigMatchManager() {
    }

    public static ConfigMatchManager getInstance() {
        return Holder.INSTANCE;
    }

    public ConfigMatch match(String slotKey, Map<String, String> conditions, AdConfigParams params) {
        return RealtimeConfigMatcher.getInstance().match(slotKey, conditions, params);
    }

    private static final class Holder {
        private static final ConfigMatchManager INSTANCE = new ConfigMatchManager();
    }
}
