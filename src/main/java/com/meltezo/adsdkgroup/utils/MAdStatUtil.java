package com.meltezo.adsdkgroup.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server-adjusted clock: timeInterval is the device clock minus the server clock (set by the app).
 */
public class MAdStatUtil {
    public static long statTraceID;
    public static long timeInterval;

    public static long getCurrentServerTimeMillis() {
        return System.currentTimeMillis() - timeInterval;
    }

    public static String getCurrentServerTimeFormated() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(getCurrentServerTimeMillis()));
    }
}
