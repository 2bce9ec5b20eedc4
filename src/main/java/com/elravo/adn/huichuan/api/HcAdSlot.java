package com.elravo.adn.huichuan.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 盒子广告请求的广告位：交互开关与按广告来源类型区分的摇动阈值。
 */
public class HcAdSlot {
    public boolean interactionDisabled;
    public final Map<Integer, String> fallThresholdParams = new HashMap<>();
    public final Map<Integer, String> twistThresholdParams = new HashMap<>();

    public boolean isInteractionDisabled() {
        return interactionDisabled;
    }

    public String getFallThresholdParams(int adSourceType) {
        return fallThresholdParams.get(adSourceType);
    }

    public String getTwistThresholdParams(int adSourceType) {
        return twistThresholdParams.get(adSourceType);
    }
}
