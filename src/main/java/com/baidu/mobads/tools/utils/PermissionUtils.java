/*
 * Reports whether the app holds a permission. Any thrown error makes it report false.
 */
package com.baidu.mobads.tools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    public static boolean hasPermission(Context context, String permission) {
        try {
            // This permission is answered by the package manager's install-request check instead
            // of a runtime grant.
            if (permission.contains("REQUEST_INSTALL_PACKAGES")) {
                return context.getPackageManager().canRequestPackageInstalls();
            }
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable th) {
        }
        return false;
    }
}
