package com.baidu.mobads.tools.utils;

import java.lang.reflect.Method;

public final class ReflectUtils {

    /**
     * Returns null when the class cannot be found or loaded.
     */
    public static Class<?> loadClass(String str) {
        try {
            return Class.forName(str);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Null means either a failed lookup or invocation, or a method that itself returned null or is
     * void. Callers cannot tell these apart.
     */
    public static Object invokeStaticMethod(Class<?> cls, String str, Object... objArr) {
        try {
            return invokeStaticInternal(cls, str, getArgTypes(objArr), objArr);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Any lookup or invocation error, including wrong argument count, becomes null.
     */
    private static Object invokeStaticInternal(Class<?> cls, String str, Class<?>[] clsArr, Object[] objArr) {
        try {
            if (hasMethod(cls, str, clsArr)) {
                Method accessibleMethod = getAccessibleMethod(cls, str, clsArr);
                if (accessibleMethod != null) {
                    return accessibleMethod.invoke(null, objArr);
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Looks first among methods declared on cls, then among public ones including inherited
     * methods.
     */
    private static boolean hasMethod(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
            if (declaredMethod != null) {
                return true;
            }
        } catch (Throwable th) {
            try {
                Method method = cls.getMethod(str, clsArr);
                if (method != null) {
                    return true;
                }
            } catch (Throwable th2) {
            }
        }
        return false;
    }

    /**
     * Types are the runtime classes, so an Integer argument never matches an int parameter. A null
     * argument makes this return null, and the call then fails and yields null.
     */
    private static Class<?>[] getArgTypes(Object... objArr) {
        try {
            Class[] clsArr = new Class[objArr.length];
            for (int i = 0; i < clsArr.length; i++) {
                clsArr[i] = objArr[i].getClass();
            }
            return clsArr;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Only methods declared on cls itself are returned. setAccessible lets private ones be
     * invoked.
     */
    private static Method getAccessibleMethod(Class<?> cls, String str, Class<?>... clsArr) {
        try {
            Method declaredMethod = cls.getDeclaredMethod(str, clsArr);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                return declaredMethod;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
