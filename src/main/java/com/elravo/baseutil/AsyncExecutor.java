package com.elravo.baseutil;

/** Runs tasks on the background pool of {@link ThreadUtil}. */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    public static void execute(Runnable r) {
        ThreadUtil.execute(r);
    }
}
