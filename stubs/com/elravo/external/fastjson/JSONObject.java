// Stand-in for the SDK's repackaged fastjson: a JSON object as an ordered map with typed getters.
package com.elravo.external.fastjson;

import java.util.LinkedHashMap;
import java.util.List;

public class JSONObject extends LinkedHashMap<String, Object> {
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : String.valueOf(v);
    }

    public Integer getInteger(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        String s = String.valueOf(v).trim();
        return s.isEmpty() ? null : (int) Double.parseDouble(s);
    }

    public Boolean getBoolean(String key) {
        Object v = get(key);
        if (v == null) {
            return null;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).intValue() == 1;
        }
        String s = String.valueOf(v).trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }
}
