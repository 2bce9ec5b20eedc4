// Stand-in for the Kuaishou ad SDK: the app's privacy controller; the stand-in reads nothing from the device.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadLocation() {
        return false;
    }

    public String getImei() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public boolean canUseNetworkState() {
        return false;
    }
}
