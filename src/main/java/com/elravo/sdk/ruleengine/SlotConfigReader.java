/*
 * Looks up values by dotted key paths in two JSON objects, a base data object and a server data
 * object, each set by its own setter, and returns (found, value) pairs. getSlotKey prefers the
 * "slot_key" of the object passed in and falls back to the base data.
 */
package com.elravo.sdk.ruleengine;

import android.util.Pair;

import com.elravo.baseutil.StringUtil;

import org.json.JSONObject;

/**
 * 更贴近请求场景的一些配置：e.g.slot_key
 */
public class SlotConfigReader {
    //存放基本配置信息
    private JSONObject dataObject;

    public void setDataObject(JSONObject dataObject) {
        this.dataObject = dataObject;
    }

    public Pair<Boolean, Object> getDataValue(String key) {
        if (dataObject == null || StringUtil.isEmpty(key)) {
            return new Pair<>(false, null);
        }
        return lookupPath(dataObject, key);
    }

    public String getSlotKey(JSONObject serverData) {
        String slotKey = serverData.optString("slot_key");

        if (StringUtil.isNotEmpty(slotKey)) {
            return slotKey;
        }

        Pair<Boolean, Object> value = getDataValue("slot_key");
        if (value != null && value.second instanceof String) {
            return (String) value.second;
        }

        // Reached when neither source has a string value; optString gives an empty string when the
        // key is missing.
        return slotKey;
    }

    private JSONObject serverData;

    public void setServerData(JSONObject serverData) {
        this.serverData = serverData;
    }

    public Pair<Boolean, Object> getServerDataValue(String key) {
        if (StringUtil.isEmpty(key) || serverData == null) {
            return new Pair<>(false, null);
        }
        return lookupPath(serverData, key);
    }


    /**
     * （返回是否找到，获得的值）
     * 当有JSONObject.NULL类型的值时默认返回null
     */
    private static Pair<Boolean, Object> lookupPath(JSONObject data, String key) {
        String[] keys = key.split("\\.");
        return lookupPathSegment(data, keys, 0);
    }

    private static Pair<Boolean, Object> lookupPathSegment(JSONObject data, String[] keys, int index) {
        // Example: "a.b" on {"a":{"b":1}} returns (true, 1); on {"a":5} the lookup stops at 5,
        // which is not an object, and returns (false, null).
        if (index >= keys.length) {
            return new Pair<>(false, null);
        }
        String segment = keys[index];
        if (data.has(segment)) {
            Object value = data.opt(segment);
            // The last segment counts as found even if its value is JSONObject.NULL, which is
            // returned as null with found true; an intermediate NULL counts as not found.
            if (value == null || index == keys.length - 1) {
                if (value == JSONObject.NULL) {
                    value = null;
                }
                return new Pair<>(true, value);
            } else if (value instanceof JSONObject) {
                return lookupPathSegment((JSONObject) value, keys, index + 1);
            }
        }
        return new Pair<>(false, null);
    }
}
