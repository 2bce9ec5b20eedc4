package com.meltezo.adsdkgroup.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import java.io.File;

/**
 * Device-integrity checks reported with the permission-config hit.
 */
public class CheckPermissionUtils {
    public static boolean checkADBEnable(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1;
    }

    public static boolean isRoot(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** The usage-access mode granted to this app ("allowed", "ignored", "errored", "default", or "" when unknown). */
    public static String getAppOps(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
            switch (mode) {
                case AppOpsManager.MODE_ALLOWED:
                    return "allowed";
                case AppOpsManager.MODE_IGNORED:
                    return "ignored";
                case AppOpsManager.MODE_ERRORED:
                    return "errored";
                default:
                    return "default";
            }
        } catch (Exception e) {
            return "";
        }
    }
}
