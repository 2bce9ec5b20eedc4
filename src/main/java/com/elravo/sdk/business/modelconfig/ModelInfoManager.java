/*
 * Keeps the parsed model info of each slot and tells listeners, grouped by model key, when their
 * key's value changes. init first loads the "model" entry of each slot in the ad config with
 * source 0. It then subscribes to remote-config changes, so a changed slot's "model" string is
 * parsed again with source 1. updateModel compares new info with the stored info key by key before
 * storing it, and registerListener replays all stored infos to a newly added listener.
 */
package com.elravo.sdk.business.modelconfig;

import android.text.TextUtils;

import com.elravo.baseutil.CollectionUtil;
import com.elravo.baseutil.StringUtil;
import com.elravo.external.fastjson.JSON;
import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.service.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelInfoManager {
    private static final String TAG = "ModelInfoManager";

    /**
     * Plain HashMap: registration and updateModel are both synchronized on this manager.
     */
    private Map<String, List<ModelChangeListener>> modelListeners = new HashMap<>(4);

    /**
     * Keyed by slot key and written only inside synchronized updateModel.
     */
    private Map<String, ModelInfo> modelInfos = new ConcurrentHashMap<>();

    private ModelInfoManager() {

    }

    /**
     * Loading comes before subscribing, so the initial slots are stored with source 0 and later
     * change events reparse a slot's "model" string with source 1.
     */
    public void init() {
        loadSlotConfigs();
        ServiceLocator.getAdContext().getRemoteConfig().addChangeListener(new RemoteConfig.ConfigChangeListener() {
            @Override
            public void onConfigChanged(String slotKey) {
                updateModel(slotKey, ServiceLocator.getAdContext().getRemoteConfig().getStringLegacy(slotKey, "model", ""), 1);
            }
        });
    }

    /**
     * An empty or unparseable string counts as no model, so the slot's entry is removed and, only
     * if one existed, every listener of every key gets null. Parsed info notifies a key's
     * listeners when the slot had none before or that key's value differs; for example, changing
     * only rule_engine notifies just the rule_engine listeners.
     */
    private synchronized void updateModel(String slotKey, String modelStr, int source) {
        ModelInfo modelInfo = null;
        if (!StringUtil.isEmpty(modelStr)) {
            try {
                modelInfo = JSON.parseObject(modelStr, ModelInfo.class);
            } catch (Exception e) {
                modelInfo = null;
            }
        }
        if (modelInfo == null) {
            if (modelInfos.remove(slotKey) != null) {
                for (List<ModelChangeListener> listeners : modelListeners.values()) {
                    for (ModelChangeListener listener : listeners) {
                        listener.onModelChanged(slotKey, null, source);
                    }
                }
            }
        } else {
            ModelInfo lastModelInfo = modelInfos.get(slotKey);
            if (!CollectionUtil.isEmptyMap(modelListeners)) {
                for (String key : modelListeners.keySet()) {
                    List<ModelChangeListener> listeners = modelListeners.get(key);
                    if (CollectionUtil.isEmpty(listeners)) {
                        continue;
                    }
                    // With no previous info, every key's listeners hear about it even when the new
                    // value is null; a key outside the three constants reads null on both sides
                    // and is only notified then.
                    if (lastModelInfo == null || !TextUtils.equals(modelInfo.get(key), lastModelInfo.get(key))) {
                        for (ModelChangeListener listener : listeners) {
                            listener.onModelChanged(slotKey, modelInfo.get(key), source);
                        }
                    }
                }
            }
            // Stored after the loop so the comparison above still sees the previous info.
            modelInfo.source = source;
            modelInfos.put(slotKey, modelInfo);
        }
    }

    private void loadSlotConfigs() {
        JSONObject adConfigJson = ServiceLocator.getAdContext().getRemoteConfig().getAdConfigJson();
        if (adConfigJson == null) {
            return;
        }

        JSONArray slotConfigs = adConfigJson.optJSONArray("slot_configs");
        if (slotConfigs == null || slotConfigs.length() <= 0) {
            return;
        }

        for (int i = 0; i < slotConfigs.length(); i++) {
            try {
                JSONObject slotConfig = slotConfigs.getJSONObject(i);
                String slotKey = slotConfig.optString("slot_key");
                // Slots for which isSwitchOn is true are not loaded here and get model info only
                // from later change events.
                if (ServiceLocator.getAdContext().getRemoteConfig().isSwitchOn(slotKey)) {
                    continue;
                }
                String modelStr = slotConfig.optString("model");
                // A missing slot_key or model gives an empty string from optString, and that entry
                // is skipped.
                if (StringUtil.isNotEmpty(slotKey) && StringUtil.isNotEmpty(modelStr)) {
                    updateModel(slotKey, modelStr, 0);
                }
            } catch (Throwable throwable) {
                // A bad entry is skipped and the remaining slots are still loaded.
                continue;
            }
        }

    }

    public static ModelInfoManager getInstance() {
        return ModelInfoManager.InstanceHolder.instance;
    }

    /**
     * Lists are keyed by the listener's getModelKey, and adding a listener already in its list (by
     * equals) does nothing. A new listener at once gets each stored slot with its key's value,
     * which may be null, and the stored source.
     */
    public synchronized void registerListener(ModelChangeListener listener) {
        List<ModelChangeListener> listeners = modelListeners.get(listener.getModelKey());
        if (listeners == null) {
            listeners = new ArrayList<>();
            modelListeners.put(listener.getModelKey(), listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            
            // Deliver the already known model infos to the new listener
            for (Map.Entry<String, ModelInfo> entry : modelInfos.entrySet()) {
                ModelInfo modelInfo = entry.getValue();
                listener.onModelChanged(entry.getKey(), modelInfo.get(listener.getModelKey()), modelInfo.source);
            }
        }
    }
    
    /**
     * Removes only from the list for the listener's current model key, and the emptied list stays
     * in the map.
     */
    public synchronized void unregisterListener(ModelChangeListener listener) {
        List<ModelChangeListener> listeners = modelListeners.get(listener.getModelKey());
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    private static final class InstanceHolder {
        private static final ModelInfoManager instance = new ModelInfoManager();
    }
}
