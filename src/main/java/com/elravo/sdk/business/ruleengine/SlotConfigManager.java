/*
 * Loads the configuration of one ad slot, given its slot key.
 */
package com.elravo.sdk.business.ruleengine;

public interface SlotConfigManager {

    /**
     * 加载广告位相关配置
     */
    void loadSlotConfig(String slotKey);
}
