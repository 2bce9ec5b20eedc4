package com.elravo.baseutil;

import java.util.ArrayList;
import java.util.List;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Splits at every literal occurrence of {@code sep} (not a regex); no parts for null input. */
    public static String[] split(String s, String sep) {
        if (s == null) {
            return new String[0];
        }
        if (isEmpty(sep)) {
            return new String[]{s};
        }
        List<String> parts = new ArrayList<>();
        int from = 0;
        int at;
        while ((at = s.indexOf(sep, from)) >= 0) {
            parts.add(s.substring(from, at));
            from = at + sep.length();
        }
        parts.add(s.substring(from));
        return parts.toArray(new String[0]);
    }

    public static int parseInt(String s, int def) {
        return NumberUtil.parseInt(s, def);
    }

    public static long parseLong(String s, long def) {
        return NumberUtil.parseLong(s, def);
    }

    public static double parseDouble(String s, double def) {
        return NumberUtil.parseDouble(s, def);
    }
}
