package com.meltezo.adsdkgroup.config;

import java.util.List;

/**
 * The server's list of ad_action values that may be reported.
 */
public class HitConfigData {
    private static final HitConfigData INSTANCE = new HitConfigData();
    private volatile List<String> enableAdActionList;

    public static HitConfigData getInstance() {
        return INSTANCE;
    }

    public List<String> getEnableAdActionList() {
        return enableAdActionList;
    }

    public void setEnableAdActionList(List<String> enableAdActionList) {
        this.enableAdActionList = enableAdActionList;
    }
}
