// Stand-in for the Baidu Mobads SDK: the permission switches and the integration-info exchange that the ad debug tool reads.
package com.baidu.mobads.sdk.api;

import android.os.Bundle;

public final class MobadsPermissionSettings {
    private static boolean readDeviceId;
    private static boolean location;
    private static boolean storage;
    private static boolean appList;
    private static boolean debugMode;
    private static boolean logout;
    private static String appId;
    private static boolean initialized;

    private MobadsPermissionSettings() {
    }

    static synchronized void onInit(String appsid, boolean debug) {
        appId = appsid;
        debugMode = debug;
        initialized = true;
    }

    public static synchronized void setPermissionReadDeviceID(boolean permit) {
        readDeviceId = permit;
    }

    public static synchronized void setPermissionLocation(boolean permit) {
        location = permit;
    }

    public static synchronized void setPermissionStorage(boolean permit) {
        storage = permit;
    }

    /**
     * Reads "type" from the bundle and answers in the same bundle: 100 app info, 101 permissions, 102 debug mode,
     * 103 logout; 200 and 201 write the debug mode and logout flags. Returns whether the SDK was initialised.
     */
    public static synchronized Boolean handleIntegrationInfo(Bundle bundle) {
        switch (bundle.getInt("type")) {
            case 100:
                bundle.putString("appid", appId);
                bundle.putString("oaid", null);
                bundle.putString("imei", null);
                break;
            case 101:
                bundle.putBoolean("permission_location", location);
                bundle.putBoolean("permission_storage", storage);
                bundle.putBoolean("permission_app_list", appList);
                bundle.putBoolean("permission_read_phone_state", readDeviceId);
                break;
            case 102:
                bundle.putBoolean("debug_mode", debugMode);
                break;
            case 103:
                bundle.putBoolean("logout", logout);
                break;
            case 200:
                debugMode = bundle.getBoolean("debug_mode", debugMode);
                break;
            case 201:
                logout = bundle.getBoolean("logout", logout);
                break;
            default:
                break;
        }
        return initialized;
    }
}
