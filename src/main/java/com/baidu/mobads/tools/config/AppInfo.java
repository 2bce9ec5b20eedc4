/*
 * Holds a fixed snapshot of app and device details: package name, device brand and OS release are
 * captured at construction. The ID getters read keys from the Bundle that AdConfigManager filled
 * through the SDK.
 */
package com.baidu.mobads.tools.config;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * 获取APP基本信息
 */
public final class AppInfo {

    public final String appId;

    private final Bundle extras;
    public final boolean enabled;
    public final String packageName;
    public final String brand;//厂商标志
    public final String osVersion;//系统版本

    public AppInfo(Context context, Bundle extras, String sdkVersion, boolean enabled) {
        this.extras = extras;
        // appId receives the SDK version string, which the debug fragment parses as a number;
        // getAppId reads the appid key instead.
        this.appId = sdkVersion;
        this.enabled = enabled;
        packageName = context != null ? context.getPackageName() : "";
        brand = Build.BRAND;
        osVersion = Build.VERSION.RELEASE;
    }

    public final String getAppId() {
        return this.extras.getString("appid");
    }

    public final String getOaid() {
        return this.extras.getString("oaid");
    }

    public final String getImei() {
        return this.extras.getString("imei");
    }
}
