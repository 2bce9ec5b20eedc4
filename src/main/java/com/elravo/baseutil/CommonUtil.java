package com.elravo.baseutil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    /** a * b rounded half-up to {@code scale} decimals. */
    public static double multiply(double a, double b, int scale) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
