package com.meltezo.adsdkgroup.model;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.hit.UserProperty;
import com.vivo.mobilead.model.VLocation;

/**
 * The app's privacy controller, shared by all ad networks: what device data they may read, and
 * the values handed to them instead. The app extends it and passes it to AdSDK.init; by default
 * everything is allowed and the ids come from the user property.
 */
public class AdAuthCustomerController extends TTCustomController {
    private static UserProperty user() {
        return AdSDK.instance().getUserProperty();
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getImei() {
        return user() == null ? "" : user().getImei();
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return user() == null ? "" : user().getAndroidId();
    }

    @Override
    public String getDevOaid() {
        return user() == null ? "" : user().getOaid();
    }

    public String getMacAddress() {
        return "";
    }
}
