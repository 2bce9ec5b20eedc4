// Stand-in for the Cocos2d-x JS bridge: native-to-JS evalString calls are recorded for runs and tests; callStaticMethod makes a JS-to-native call as the engine's reflection does.
package org.cocos2dx.lib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = Collections.synchronizedList(new ArrayList<>());

    private Cocos2dxJavascriptJavaBridge() {
    }

    /** Native to JS: the script the engine would run; recorded, and 1 reported as success. */
    public static int evalString(String value) {
        evaluated.add(value);
        return 1;
    }

    /** Every script handed to evalString so far, oldest first. */
    public static List<String> getEvaluatedStrings() {
        synchronized (evaluated) {
            return new ArrayList<>(evaluated);
        }
    }

    public static void clearEvaluatedStrings() {
        evaluated.clear();
    }

    /**
     * JS to native, as jsb.reflection.callStaticMethod(className, methodName, signature, ...args):
     * className in slash or dot form, signature in JNI form, e.g. "(Ljava/lang/String;I)V".
     */
    public static Object callStaticMethod(String className, String methodName, String signature, Object... args)
            throws ReflectiveOperationException {
        Class<?> cls = Class.forName(className.replace('/', '.'));
        Class<?>[] types = parameterTypes(signature);
        Method method = cls.getMethod(methodName, types);
        if (!Modifier.isStatic(method.getModifiers())) {
            throw new NoSuchMethodException(className + "." + methodName + " is not static");
        }
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw e;
        }
    }

    private static Class<?>[] parameterTypes(String signature) throws ClassNotFoundException {
        List<Class<?>> types = new ArrayList<>();
        int i = signature.indexOf('(') + 1;
        int end = signature.indexOf(')');
        if (i <= 0 || end < i) throw new IllegalArgumentException("bad signature " + signature);
        while (i < end) {
            char c = signature.charAt(i);
            switch (c) {
                case 'I': types.add(int.class); i++; break;
                case 'F': types.add(float.class); i++; break;
                case 'Z': types.add(boolean.class); i++; break;
                case 'D': types.add(double.class); i++; break;
                case 'J': types.add(long.class); i++; break;
                case 'L': {
                    int semi = signature.indexOf(';', i);
                    types.add(Class.forName(signature.substring(i + 1, semi).replace('/', '.')));
                    i = semi + 1;
                    break;
                }
                default:
                    throw new IllegalArgumentException("unsupported type '" + c + "' in " + signature);
            }
        }
        return types.toArray(new Class<?>[0]);
    }
}
