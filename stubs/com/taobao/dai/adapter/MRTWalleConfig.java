// Stand-in for the Taobao on-device AI runtime (Walle/MRT): the Walle config, parsed from its JSON text (core library and model tasks).
package com.taobao.dai.adapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MRTWalleConfig {
    public final String rawConfig;
    public JSONObject coreLib;
    public final List<JSONObject> tasks = new ArrayList<>();

    public MRTWalleConfig(String rawConfig) {
        this.rawConfig = rawConfig;
        try {
            JSONObject config = new JSONObject(rawConfig);
            coreLib = config.optJSONObject("coreLib");
            JSONArray models = config.optJSONArray("models");
            for (int i = 0; models != null && i < models.length(); i++) {
                JSONObject model = models.optJSONObject(i);
                if (model != null) {
                    tasks.add(model);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
