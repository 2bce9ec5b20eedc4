package com.elravo.baseutil;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread helpers of the SDK. Thread id 2 is the main (UI) thread; every other id posts to one
 * background worker thread. {@link #execute(Runnable)} runs on a pooled background thread.
 */
public class ThreadUtil {
    public static final int THREAD_MAIN = 2;

    private static Handler mainHandler;
    private static Handler workHandler;
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    protected ThreadUtil() {
    }

    private static synchronized Handler handler(int thread) {
        if (thread == THREAD_MAIN) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
        if (workHandler == null) {
            HandlerThread ht = new HandlerThread("noah-work");
            ht.start();
            workHandler = new Handler(ht.getLooper());
        }
        return workHandler;
    }

    public static void post(int thread, Runnable r) {
        if (r != null) {
            handler(thread).post(r);
        }
    }

    public static void postDelayed(int thread, Runnable r, long delay) {
        if (r != null) {
            handler(thread).postDelayed(r, delay);
        }
    }

    public static void removeRunnable(Runnable r) {
        if (r != null) {
            handler(THREAD_MAIN).removeCallbacks(r);
            handler(1).removeCallbacks(r);
        }
    }

    public static void execute(Runnable r) {
        if (r != null) {
            POOL.execute(r);
        }
    }

    public static void execute(int thread, Runnable r) {
        if (thread == THREAD_MAIN) {
            post(thread, r);
        } else {
            execute(r);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
