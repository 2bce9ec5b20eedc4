package com.elravo.baseutil;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
