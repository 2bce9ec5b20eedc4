// Stand-in for the Domob ad SDK: shared helpers (main-looper posting, the plain placeholder view, the bid price a test sets).
package com.domob.sdk.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The price every stand-in ad bids (0 unless a test sets it). */
    public static volatile int bidPrice;

    private StandIn() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    public static View cover(Activity activity) {
        TextView view = placeholder(activity);
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
