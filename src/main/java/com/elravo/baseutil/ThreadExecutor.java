package com.elravo.baseutil;

/** Same threads as {@link ThreadUtil}. */
public final class ThreadExecutor {
    private ThreadExecutor() {
    }

    public static void post(int thread, Runnable r) {
        ThreadUtil.post(thread, r);
    }

    public static void postDelayed(int thread, Runnable r, long delay) {
        ThreadUtil.postDelayed(thread, r, delay);
    }

    public static void removeRunnable(Runnable r) {
        ThreadUtil.removeRunnable(r);
    }

    public static void execute(Runnable r) {
        ThreadUtil.execute(r);
    }

    public static boolean isMainThread() {
        return ThreadUtil.isMainThread();
    }
}
