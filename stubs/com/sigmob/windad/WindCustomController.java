// Stand-in for the Sigmob ad SDK: the app's privacy controller; the stand-in reads nothing from the device.
package com.sigmob.windad;

public abstract class WindCustomController {
    public String getDevImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }
}
