/*
 * Formats an epoch-millisecond time as text with a SimpleDateFormat pattern, in the default time
 * zone and locale.
 */
package com.pririrex.exposer.tanxc_do;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeFormatter {

    public static String format(long currentTimeMillis, String formatType) {
        Calendar mycal = Calendar.getInstance();
        mycal.setTimeInMillis(currentTimeMillis);
        Date dt = mycal.getTime();
        // A new formatter per call shares no instance between threads, and an invalid pattern
        // throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        return sdf.format(dt);
    }
}
