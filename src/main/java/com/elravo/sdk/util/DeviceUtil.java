package com.elravo.sdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.elravo.sdk.business.engine.AdContext;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getAndroidId() {
        Context context = AdContext.getApplicationContext();
        return context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI when the app may read it, else null. */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getImei();
        } catch (SecurityException | UnsupportedOperationException e) {
            return null;
        }
    }
}
