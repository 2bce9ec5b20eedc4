/*
 * Wraps class loading and static method calls through reflection so that every failure becomes a
 * null result instead of an exception.
 */
package com.baidu.mobads.tools.utils;

import java.lang.reflect.Method;

public final class ReflectUtils {

    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable th) {
            return null;
        }
    }

    public static Object invokeStaticMethod(Class<?> cls, String methodName, Object... args) {
        try {
            // Argument types are taken from each argument's runtime class, so a method declared
            // with primitive or supertype parameters does not match, and the call returns null. A
            // null argument makes getClass throw inside getArgTypes, which then yields null types.
            return invokeStaticInternal(cls, methodName, getArgTypes(args), args);
        } catch (Throwable th) {
            return null;
        }
    }

    private static Object invokeStaticInternal(Class<?> cls, String methodName, Class<?>[] argTypes,
            Object[] args) {
        try {
            // Existence is checked first, but the method that gets invoked must be declared on cls
            // itself, so a method found only as an inherited public one makes this return null.
            if (hasMethod(cls, methodName, argTypes)) {
                Method accessibleMethod = getAccessibleMethod(cls, methodName, argTypes);
                if (accessibleMethod != null) {
                    // The null receiver limits this to static methods; calling an instance method
                    // this way throws, and the caller gets null.
                    return accessibleMethod.invoke(null, args);
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Looks for a method declared on cls first, then falls back to public methods including
     * inherited ones.
     */
    private static boolean hasMethod(Class<?> cls, String methodName, Class<?>... argTypes) {
        try {
            Method declaredMethod = cls.getDeclaredMethod(methodName, argTypes);
            if (declaredMethod != null) {
                return true;
            }
        } catch (Throwable th) {
            try {
                Method method = cls.getMethod(methodName, argTypes);
                if (method != null) {
                    return true;
                }
            } catch (Throwable th2) {
            }
        }
        return false;
    }

    private static Class<?>[] getArgTypes(Object... args) {
        try {
            Class[] argTypes = new Class[args.length];
            for (int i = 0; i < argTypes.length; i++) {
                argTypes[i] = args[i].getClass();
            }
            return argTypes;
        } catch (Throwable th) {
            return null;
        }
    }

    private static Method getAccessibleMethod(Class<?> cls, String methodName, Class<?>... argTypes) {
        try {
            // setAccessible lets private static methods be invoked; lookup failures fall through
            // to null.
            Method declaredMethod = cls.getDeclaredMethod(methodName, argTypes);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                return declaredMethod;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
