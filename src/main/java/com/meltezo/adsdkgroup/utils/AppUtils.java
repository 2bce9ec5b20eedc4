package com.meltezo.adsdkgroup.utils;

import android.content.Context;

public class AppUtils {
    /** The app's version name, or "" when the package can't be read. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
