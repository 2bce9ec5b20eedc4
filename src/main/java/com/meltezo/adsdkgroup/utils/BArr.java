package com.meltezo.adsdkgroup.utils;

import java.util.Collection;

public class BArr {
    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static boolean empty(Collection<?> c) {
        return size(c) == 0;
    }

    public static boolean any(Collection<?> c) {
        return size(c) > 0;
    }
}
