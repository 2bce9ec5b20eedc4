package com.elravo.sdk.util;

import android.app.Application;

import java.lang.reflect.Method;

public final class AppUtil {
    private AppUtil() {
    }

    /** The running Application, found through ActivityThread; null when it cannot be found. */
    public static Application findApplication() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            Method m = at.getMethod("currentApplication");
            return (Application) m.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
