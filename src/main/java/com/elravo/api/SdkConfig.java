package com.elravo.api;

import org.json.JSONObject;

/**
 * SDK 配置读取：顶层为全局项，广告位项在 {@code config[slotKey]} 下，
 * 广告源项在 {@code config[slotKey]["adn_" + adnId]} 下；找不到时依次回退到上一层，再回退到默认值。
 */
public class SdkConfig {
    private final boolean debug;
    private final JSONObject config;

    public SdkConfig(boolean debug, JSONObject config) {
        this.debug = debug;
        this.config = config != null ? config : new JSONObject();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getInt(String key, int defaultValue) {
        return config.optInt(key, defaultValue);
    }

    public int getInt(String slotKey, String key, int defaultValue) {
        Object value = find(slotKey, null, key);
        return value != null ? asInt(value, defaultValue) : defaultValue;
    }

    public String getString(String slotKey, String key, String defaultValue) {
        Object value = find(slotKey, null, key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public int getAdnInt(String slotKey, int adnId, String key, int defaultValue) {
        Object value = find(slotKey, "adn_" + adnId, key);
        return value != null ? asInt(value, defaultValue) : defaultValue;
    }

    public int getIntConfig(String slotKey, String key, int defaultValue) {
        return getInt(slotKey, key, defaultValue);
    }

    public String getStringConfig(String slotKey, String key, String defaultValue) {
        return getString(slotKey, key, defaultValue);
    }

    public int getSlotInt(String slotKey, String key, int defaultValue) {
        return getInt(slotKey, key, defaultValue);
    }

    public String getSlotString(String slotKey, String key, String defaultValue) {
        return getString(slotKey, key, defaultValue);
    }

    private Object find(String slotKey, String adnSection, String key) {
        JSONObject slot = slotKey != null ? config.optJSONObject(slotKey) : null;
        if (slot != null) {
            JSONObject adn = adnSection != null ? slot.optJSONObject(adnSection) : null;
            if (adn != null && adn.has(key) && !adn.isNull(key)) {
                return adn.opt(key);
            }
            if (slot.has(key) && !slot.isNull(key)) {
                return slot.opt(key);
            }
        }
        return config.has(key) && !config.isNull(key) ? config.opt(key) : null;
    }

    private static int asInt(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return (int) Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
