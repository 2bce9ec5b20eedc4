package com.elravo.sdk.util;

import java.lang.reflect.Field;

public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /** Sets a static field of the class; false when it cannot be set. */
    public static boolean setField(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
