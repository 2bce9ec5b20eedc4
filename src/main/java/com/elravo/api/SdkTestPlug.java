package com.elravo.api;

/**
 * 自动化测试插桩：线上不做任何事。
 */
public class SdkTestPlug {
    private static final SdkTestPlug INSTANCE = new SdkTestPlug();

    public static SdkTestPlug getInstance() {
        return INSTANCE;
    }

    public void hookSlotKey(Object adEngine) {
    }

    /**
     * @param event 1 发送, 2 接收, 3 展示, 4 点击
     */
    public void addAdEvent(Object adEngine, int event) {
    }
}
