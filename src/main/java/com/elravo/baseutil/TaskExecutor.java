package com.elravo.baseutil;

/** Runs tasks on the background pool of {@link ThreadUtil}. */
public final class TaskExecutor {
    private TaskExecutor() {
    }

    public static void execute(Runnable r) {
        ThreadUtil.execute(r);
    }
}
