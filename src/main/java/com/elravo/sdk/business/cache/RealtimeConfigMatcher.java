package com.elravo.sdk.business.cache;

import com.elravo.sdk.service.AdConfigParams;
import com.elravo.sdk.service.ServiceLocator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Matches an ad's conditions against its slot's realtime config list ("realtime_configs", items of
 * {condition, value}, each optionally marked with the "tag" of the setting it serves, the
 * conditions' "remoteTag"); the first matching item wins.
 */
public final class RealtimeConfigMatcher {
    private RealtimeConfigMatcher() {
    }

    public static RealtimeConfigMatcher getInstance() {
        return Holder.INSTANCE;
    }

    public ConfigMatch match(String slotKey, Map<String, String> conditions, AdConfigParams params) {
        if (ServiceLocator.getAdContext() == null || ServiceLocator.getAdContext().getRemoteConfig() == null) {
            return null;
        }
        JSONObject slot = ServiceLocator.getAdContext().getRemoteConfig().getModuleConfig(slotKey);
        JSONArray items = slot == null ? null : slot.optJSONArray("realtime_configs");
        if (items == null) {
            return null;
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && (!item.has("tag") || item.optString("tag").equals(conditions.get(RemoteConfigHelper.KEY_REMOTE_TAG)))) {
                list.add(item);
            }
        }
        return RemoteConfigHelper.matchConfig(list, conditions, params);
    }

    private static final class Holder {
        private static final RealtimeConfigMatcher INSTANCE = new RealtimeConfigMatcher();
    }
}
