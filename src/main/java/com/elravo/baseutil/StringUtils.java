package com.elravo.baseutil;

public final class StringUtils extends StringUtil {
    private StringUtils() {
    }
}
