package com.elravo.baseutil;

/** Posts a task to a thread of {@link ThreadUtil} (2 = main). */
public final class AsyncUtils {
    private AsyncUtils() {
    }

    public static void run(int thread, Runnable r) {
        ThreadUtil.post(thread, r);
    }
}
