package com.elravo.logger.util;

import android.util.Log;

/**
 * Run log. A message holding "%" format specifiers is formatted with the arguments; otherwise
 * the arguments are appended to it. A trailing Throwable is logged as such.
 */
public final class RunLog {
    private RunLog() {
    }

    public static void d(String tag, String msg, Object... args) {
        Throwable t = throwable(args);
        Log.d(tag, text(msg, args, t), t);
    }

    public static void i(String tag, String msg, Object... args) {
        Throwable t = throwable(args);
        Log.i(tag, text(msg, args, t), t);
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, text("", parts, null));
    }

    public static void w(String tag, String msg, Object... args) {
        Throwable t = throwable(args);
        Log.w(tag, text(msg, args, t), t);
    }

    public static void e(String tag, String msg, Object... args) {
        Throwable t = throwable(args);
        Log.e(tag, text(msg, args, t), t);
    }

    private static Throwable throwable(Object[] args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    static String text(String msg, Object[] args, Throwable t) {
        String base = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return base;
        }
        int n = t == null ? args.length : args.length - 1;
        if (n == 0) {
            return base;
        }
        Object[] used = new Object[n];
        System.arraycopy(args, 0, used, 0, n);
        if (base.contains("%")) {
            try {
                return String.format(base, used);
            } catch (RuntimeException ignore) {
                // fall through to plain joining
            }
        }
        StringBuilder sb = new StringBuilder(base);
        for (Object o : used) {
            sb.append(o);
        }
        return sb.toString();
    }
}
