package com.elravo.sdk.business.downgrade;

import android.app.ActivityManager;
import android.content.Context;

import com.elravo.sdk.business.engine.AdContext;

/** The device's memory in MB. */
public final class DeviceMemoryInfo {
    private DeviceMemoryInfo() {
    }

    private static ActivityManager.MemoryInfo read() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        Context context = AdContext.getApplicationContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    public static long getTotalMemory() {
        return read().totalMem / (1024 * 1024);
    }

    public static long getUsedMemory() {
        ActivityManager.MemoryInfo info = read();
        return (info.totalMem - info.availMem) / (1024 * 1024);
    }
}
