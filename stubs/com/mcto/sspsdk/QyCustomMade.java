// Stand-in for the iQiyi SSP ad SDK: the app's privacy controller; the stand-in reads nothing from the device.
package com.mcto.sspsdk;

public abstract class QyCustomMade {
    public QyLocation getQyLocation() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    public String getDevMac() {
        return null;
    }

    public boolean isCanUsePhoneMacAddress() {
        return false;
    }

    public String getDevAndroidId() {
        return null;
    }

    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    public String getWifiSSID() {
        return null;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return false;
    }

    public String getUserType() {
        return "";
    }
}
