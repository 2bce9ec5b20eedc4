package com.meltezo.adsdkgroup.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's persisted settings (keys as in Const.RememberKey).
 */
public class Pref {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("ad_sdk_pref", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static String get(String key) {
        return sp == null ? null : sp.getString(key, null);
    }

    public static SharedPreferences.Editor edit() {
        return sp.edit();
    }
}
