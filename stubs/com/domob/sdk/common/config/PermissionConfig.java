// Stand-in for the Domob ad SDK: the app's privacy settings; the stand-in reads nothing from the device.
package com.domob.sdk.common.config;

import android.location.Location;

import java.util.List;

public class PermissionConfig {
    public List<String> getAppList() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getOAID() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanGetAppList() {
        return false;
    }

    public boolean isCanGetLocation() {
        return false;
    }

    public boolean isCanGetPhoneState() {
        return false;
    }

    public boolean isCanGetOAID() {
        return false;
    }

    public boolean isCanGetAndroidId() {
        return false;
    }

    public boolean isUsePersonalRecommend() {
        return true;
    }

    public boolean isCanUseStorage() {
        return false;
    }
}
