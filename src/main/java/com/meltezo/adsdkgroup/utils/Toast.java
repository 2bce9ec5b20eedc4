package com.meltezo.adsdkgroup.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.meltezo.adsdkgroup.AdSDK;

/**
 * Toasts on the main thread with the SDK's context.
 */
public class Toast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static android.widget.Toast onceToast;

    private static void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void show(final String msg) {
        final Context context = AdSDK.instance().getApplication();
        if (context == null || BStr.empty(msg)) {
            return;
        }
        post(() -> android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show());
    }

    /** Shows one long toast at a time: a new one replaces the one still showing. */
    public static void showOnceLong(final String msg) {
        final Context context = AdSDK.instance().getApplication();
        if (context == null || BStr.empty(msg)) {
            return;
        }
        post(() -> {
            if (onceToast != null) {
                onceToast.cancel();
            }
            onceToast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG);
            onceToast.show();
        });
    }

    public static void showLong(final View view) {
        final Context context = AdSDK.instance().getApplication();
        if (context == null || view == null) {
            return;
        }
        post(() -> {
            android.widget.Toast toast = new android.widget.Toast(context);
            toast.setView(view);
            toast.setDuration(android.widget.Toast.LENGTH_LONG);
            SafelyHandlerWarpper.hookToast(toast);
            toast.show();
        });
    }
}
