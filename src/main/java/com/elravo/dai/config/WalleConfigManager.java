package com.elravo.dai.config;

import com.elravo.logger.util.RunLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告位的 walle 配置：{"models":[{"name":…,"scene":…,"files":[…]}]}。
 * 按 (场景, 广告位) 找模型名，按模型名找模型文件。
 */
public class WalleConfigManager {
    private static final String TAG = "Noah-DAI";

    private final Map<String, JSONArray> modelsBySlot = new ConcurrentHashMap<>();

    public static WalleConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final WalleConfigManager INSTANCE = new WalleConfigManager();
    }

    /**
     * 空配置或无法解析的配置会清掉该广告位的模型。
     */
    public void updateSlotConfig(String slotKey, String config) {
        if (slotKey == null) {
            return;
        }
        JSONArray models = null;
        try {
            if (config != null && !config.isEmpty()) {
                models = new JSONObject(config).optJSONArray("models");
            }
        } catch (Exception e) {
            RunLog.e(TAG, "walle config parse error: " + slotKey + " " + e);
        }
        if (models != null) {
            modelsBySlot.put(slotKey, models);
        } else {
            modelsBySlot.remove(slotKey);
        }
    }

    public String getNameBySlotAndScene(String scene, String slotKey) {
        JSONArray models = slotKey != null ? modelsBySlot.get(slotKey) : null;
        if (models == null) {
            return null;
        }
        for (int i = 0; i < models.length(); i++) {
            JSONObject model = models.optJSONObject(i);
            if (model != null && scene != null && scene.equals(model.optString("scene"))) {
                return model.optString("name", null);
            }
        }
        return null;
    }

    public List<String> getModelFileNames(String modelName) {
        List<String> result = new ArrayList<>();
        for (JSONArray models : modelsBySlot.values()) {
            for (int i = 0; i < models.length(); i++) {
                JSONObject model = models.optJSONObject(i);
                if (model != null && model.optString("name").equals(modelName)) {
                    JSONArray files = model.optJSONArray("files");
                    for (int j = 0; files != null && j < files.length(); j++) {
                        result.add(files.optString(j));
                    }
                    return result;
                }
            }
        }
        return result;
    }
}
