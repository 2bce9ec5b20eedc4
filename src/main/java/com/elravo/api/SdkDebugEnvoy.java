package com.elravo.api;

/**
 * 调试钩子：仅在调试模式下生效，线上关闭。
 */
public class SdkDebugEnvoy {
    private static final SdkDebugEnvoy INSTANCE = new SdkDebugEnvoy();

    private volatile boolean debugEnable;

    public static SdkDebugEnvoy getInstance() {
        return INSTANCE;
    }

    public void setDebugEnable(boolean enable) {
        this.debugEnable = enable;
    }

    public boolean isDebugEnable() {
        return debugEnable;
    }

    /**
     * 调试时可替换请求的广告位，线上不做任何事。
     */
    public void hookSlotKey(Object adEngine) {
    }

    public boolean disableFloorPriceFilter() {
        return false;
    }
}
