package com.meltezo.adsdkgroup.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's ad config: strategy switches, the network slots of each ad position (in the order
 * they are tried), the slots kept loaded in the video cache and the GDT bidding slots.
 */
public class AdConfigData {
    public static class Config {
        public boolean isBidding;
        public int noCacheStg;
        public int upCsjData;
        public boolean isUploadErrorLog;
        public int uploadDebug;
        public Map<Integer, List<BaseAdRequestConfig>> adPos = new HashMap<>();
        public List<BaseAdRequestConfig> videoCachePos = new ArrayList<>();
        public List<BaseAdRequestConfig> gdtBidPos = new ArrayList<>();

        /** The first GDT bidding slot whose eCPM reaches the given price, or null. */
        public BaseAdRequestConfig getGdtBidPos(double ecpm) {
            for (BaseAdRequestConfig pos : gdtBidPos) {
                if (pos.getAdExt().ecpm >= ecpm) {
                    return pos;
                }
            }
            return null;
        }
    }

    private static final AdConfigData INSTANCE = new AdConfigData();
    private volatile Config config = new Config();

    public static AdConfigData getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config == null ? new Config() : config;
    }

    /** The slots configured for an ad position, in the order they are tried (empty when none). */
    public List<BaseAdRequestConfig> getAdPos(int requestPosId) {
        List<BaseAdRequestConfig> list = config.adPos.get(requestPosId);
        return list == null ? new ArrayList<BaseAdRequestConfig>() : list;
    }
}
