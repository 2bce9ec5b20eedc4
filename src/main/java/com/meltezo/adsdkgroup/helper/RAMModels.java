package com.meltezo.adsdkgroup.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory values that live as long as the process.
 */
public class RAMModels {
    private static final RAMModels INSTANCE = new RAMModels();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private RAMModels() {
        values.put("adLoadLayer", 0);
    }

    public static RAMModels getInstance() {
        return INSTANCE;
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public void put(String key, boolean value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        return value instanceof Boolean && (Boolean) value;
    }
}
