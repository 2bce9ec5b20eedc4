/*
 * Stores, per slot key, the JSON objects under "interaction_configs" then "shaking" in a slot's
 * config, and later passes that slot's list with a macro map to RemoteConfigHelper.findValue. Each
 * save replaces the slot's earlier list.
 */
package com.elravo.sdk.business.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeConfigCache {

    private static final String TAG = "AdRemoteShakeService";

    /**
     * Slot keys must not be null, because ConcurrentHashMap rejects null keys on both get and put.
     */
    private final Map<String, List<JSONObject>> shakeConfigMap = new ConcurrentHashMap<>();

    public void saveInteractionConfigs(String slotKey, JSONObject interactionConfigs) {
        // A null config, a missing object or array, or an empty array all store an empty list,
        // which clears any earlier configs for the slot. Non-object array items are skipped.
        List<JSONObject> shakeConfigs = new ArrayList<>();
        if (interactionConfigs != null) {
            JSONObject shakeJSON = interactionConfigs.optJSONObject("interaction_configs");
            if (shakeJSON != null) {
                JSONArray shakeJSONArray = shakeJSON.optJSONArray("shaking");
                if (shakeJSONArray != null && shakeJSONArray.length() > 0) {
                    for (int i = 0; i < shakeJSONArray.length(); i++) {
                        JSONObject jsonObject = shakeJSONArray.optJSONObject(i);
                        if (jsonObject != null) {
                            shakeConfigs.add(jsonObject);
                        }
                    }
                }
            }
        }
        putShakeConfigs(slotKey, shakeConfigs);
    }

    private void putShakeConfigs(String slotKey, List<JSONObject> configList) {
        if (configList != null) {
            shakeConfigMap.put(slotKey, configList);
        }
    }

    public String buildShakeResult(String slotKey, Map<String, String> macroMap) {
        // A slot that was never saved passes null here.
        return RemoteConfigHelper.findValue(shakeConfigMap.get(slotKey), macroMap);
    }
}
