// Stand-in for the Alibaba DAI on-device AI SDK: device level from the core count (0 low, 1 middle, 2 high).
package com.tmall.android.dai.internal.util;

public class DeviceLevel {
    public static int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? 2 : cores >= 4 ? 1 : 0;
    }
}
