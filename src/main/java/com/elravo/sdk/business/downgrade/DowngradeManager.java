package com.elravo.sdk.business.downgrade;

import com.elravo.sdk.business.config.server.RemoteConfig;
import com.elravo.sdk.business.engine.AdEngine;

/**
 * Downgrades for weaker devices. Serial loading (one request per scene at a time) applies to a
 * request that has a scene, when its slot sets "serial_scene_enable" to 1 and the device level is
 * at most the slot's "serial_scene_device_level" (3 by default, i.e. every device).
 */
public final class DowngradeManager {
    private final SerialSceneQueue serialSceneQueue = new SerialSceneQueue();

    private DowngradeManager() {
    }

    public static DowngradeManager getInstance() {
        return Holder.INSTANCE;
    }

    public SerialSceneQueue getSerialSceneQueue() {
        return serialSceneQueue;
    }

    public boolean isSerialEnabled(AdEngine request) {
        if (request == null || request.getSceneId() == null || request.getSceneId().isEmpty()
                || request.getAdContext() == null || request.getAdContext().getRemoteConfig() == null) {
            return false;
        }
        RemoteConfig config = request.getAdContext().getRemoteConfig();
        if (config.getInt(request.getSlotKey(), "serial_scene_enable", 0) != 1) {
            return false;
        }
        int maxLevel = config.getInt(request.getSlotKey(), "serial_scene_device_level", DeviceLevelHelper.LEVEL_HIGH);
        return maxLevel >= DeviceLevelHelper.LEVEL_HIGH || DeviceLevelHelper.getDeviceLevel(0) <= maxLevel;
    }

    private static final class Holder {
        private static final DowngradeManager INSTANCE = new DowngradeManager();
    }
}
