// Stand-in for the SDK's repackaged fastjson: a JSON array as a list.
package com.elravo.external.fastjson;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    public JSONObject getJSONObject(int index) {
        Object v = get(index);
        if (v instanceof JSONObject || v == null) {
            return (JSONObject) v;
        }
        Object parsed = JSON.parse(v instanceof String ? (String) v : JSON.toJSONString(v));
        return parsed instanceof JSONObject ? (JSONObject) parsed : null;
    }
}
