package com.elravo.baseutil;

/** Another name the SDK calls {@link ThreadUtil} by: the same threads and methods. */
public final class ThreadExecutor extends ThreadUtil {
    private ThreadExecutor() {
    }
}
