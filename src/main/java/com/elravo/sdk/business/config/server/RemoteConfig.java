package com.elravo.sdk.business.config.server;

import com.elravo.sdk.business.cache.RemoteConfigHelper;
import com.elravo.sdk.service.AdConfigParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server config of the SDK: global keys at the top level and one object per slot in
 * "slot_configs" (each with its "slot_key"). A slot lookup falls back to the global key. A value
 * may also be a list of {condition, value} items, matched first-hit against the given params.
 */
public class RemoteConfig {
    private volatile JSONObject adConfigJson = new JSONObject();
    private final List<ConfigChangeListener> changeListeners = new ArrayList<>();
    private final List<ConfigKeyObserver> keyObservers = new ArrayList<>();

    public interface ConfigChangeListener {
        void onConfigChanged(String slotKey);
    }

    /** Told when a global key's value changes. */
    public abstract static class ConfigKeyObserver {
        private final String key;

        public ConfigKeyObserver(String key) {
            this.key = key;
        }

        public abstract void onValueChanged(String key, Object value);
    }

    public RemoteConfig() {
    }

    public RemoteConfig(JSONObject adConfigJson) {
        if (adConfigJson != null) {
            this.adConfigJson = adConfigJson;
        }
    }

    /**
     * Replaces the whole config (the download's result); slots whose object changed are told to the
     * change listeners, changed global keys to their observers.
     */
    public void update(JSONObject newConfig) {
        JSONObject old = adConfigJson;
        adConfigJson = newConfig != null ? newConfig : new JSONObject();
        List<ConfigChangeListener> listeners;
        List<ConfigKeyObserver> observers;
        synchronized (this) {
            listeners = new ArrayList<>(changeListeners);
            observers = new ArrayList<>(keyObservers);
        }
        JSONArray slots = adConfigJson.optJSONArray("slot_configs");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            String slotKey = slot == null ? null : slot.optString("slot_key", null);
            JSONObject before = slotKey == null ? null : findSlot(old, slotKey);
            if (slotKey != null && (before == null || !before.toString().equals(slot.toString()))) {
                for (ConfigChangeListener l : listeners) {
                    l.onConfigChanged(slotKey);
                }
            }
        }
        for (ConfigKeyObserver o : observers) {
            Object was = old.opt(o.key);
            Object now = adConfigJson.opt(o.key);
            if (was == null ? now != null : !was.equals(now)) {
                o.onValueChanged(o.key, now);
            }
        }
    }

    public JSONObject getAdConfigJson() {
        return adConfigJson;
    }

    public synchronized void addChangeListener(ConfigChangeListener listener) {
        changeListeners.add(listener);
    }

    public synchronized void addKeyObserver(ConfigKeyObserver observer) {
        keyObservers.add(observer);
    }

    private static JSONObject findSlot(JSONObject config, String slotKey) {
        JSONArray slots = config == null ? null : config.optJSONArray("slot_configs");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot != null && slotKey != null && slotKey.equals(slot.optString("slot_key"))) {
                return slot;
            }
        }
        return null;
    }

    /** The slot's own config object, or null. */
    public JSONObject getModuleConfig(String slotKey) {
        return findSlot(adConfigJson, slotKey);
    }

    private Object value(String slotKey, String key) {
        JSONObject slot = findSlot(adConfigJson, slotKey);
        if (slot != null && slot.has(key)) {
            return slot.opt(key);
        }
        return adConfigJson.opt(key);
    }

    private static int toInt(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return (int) Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public int getInt(String slotKey, String key, int def) {
        return toInt(value(slotKey, key), def);
    }

    public int getIntConfig(String slotKey, String key, int def) {
        return getInt(slotKey, key, def);
    }

    public int getIntOrDefault(String slotKey, String key, int def) {
        return getInt(slotKey, key, def);
    }

    public int getIntOrDefaultKey(String key, int def) {
        return toInt(adConfigJson.opt(key), def);
    }

    /** A per-ADN value: "&lt;key&gt;" inside the slot's "adn_configs" → "&lt;adnId&gt;", else the slot value. */
    public int getAdnInt(String slotKey, int adnId, String key, int def) {
        JSONObject slot = findSlot(adConfigJson, slotKey);
        JSONObject adns = slot == null ? null : slot.optJSONObject("adn_configs");
        JSONObject adn = adns == null ? null : adns.optJSONObject(String.valueOf(adnId));
        if (adn != null && adn.has(key)) {
            return toInt(adn.opt(key), def);
        }
        return getInt(slotKey, key, def);
    }

    /** A value given as a list of {condition, value} items takes the first item matching params. */
    public int getIntWithParams(String slotKey, String key, Map<String, String> params, int def) {
        return getIntWithAdParams(slotKey, key, params, null, def);
    }

    public int getIntWithAdParams(String slotKey, String key, Map<String, String> params, AdConfigParams adParams, int def) {
        Object v = value(slotKey, key);
        if (v instanceof JSONArray) {
            List<JSONObject> items = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                JSONObject item = ((JSONArray) v).optJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
            return toInt(RemoteConfigHelper.findValue(items, params, adParams), def);
        }
        return toInt(v, def);
    }

    public String getString(String slotKey, String key, String def) {
        Object v = value(slotKey, key);
        return v == null || v == JSONObject.NULL ? def : String.valueOf(v);
    }

    public String getStringWithDefault(String slotKey, String key, String def) {
        return getString(slotKey, key, def);
    }

    public String getStringLegacy(String slotKey, String key, String def) {
        return getString(slotKey, key, def);
    }

    /** The slot's "int_setting" bit set. */
    public int getIntSetting(String slotKey) {
        return getInt(slotKey, "int_setting", 0);
    }

    /** The ADN's slot value, "adn_slot" → "&lt;adnName&gt;" of the slot. */
    public String getAdnSlotValue(String slotKey, String adnName) {
        JSONObject slot = findSlot(adConfigJson, slotKey);
        JSONObject adnSlot = slot == null ? null : slot.optJSONObject("adn_slot");
        return adnSlot == null ? null : adnSlot.optString(adnName, null);
    }

    public boolean isDebugLogEnabled() {
        return getIntOrDefaultKey("debug_log", 0) == 1;
    }

    public boolean isSlotFlagEnabled(String slotKey) {
        return getInt(slotKey, "slot_flag", 0) == 1;
    }

    public boolean isSwitchOn(String slotKey) {
        return getInt(slotKey, "switch", 0) == 1;
    }

    /** Whether the slot's config is past its "expire_time" (epoch ms); a slot without one never expires. */
    public boolean isConfigExpired(String slotKey) {
        JSONObject slot = findSlot(adConfigJson, slotKey);
        long expire = slot == null ? 0 : slot.optLong("expire_time", 0);
        return expire > 0 && expire < System.currentTimeMillis();
    }

    /** The slot's ADN node list ("adn_list"). */
    public JSONArray getJsonArrayList(String slotKey) {
        JSONObject slot = findSlot(adConfigJson, slotKey);
        return slot == null ? null : slot.optJSONArray("adn_list");
    }

    public int getIntValueByKey(String slotKey) {
        return getInt(slotKey, "ad_type", 0);
    }

    public String getPathValue(String slotKey) {
        return getString(slotKey, "path", "");
    }

    public String getUrlValue(String slotKey) {
        return getString(slotKey, "url", "");
    }

    public String getTextValue(String slotKey) {
        return getString(slotKey, "text", "");
    }
}
