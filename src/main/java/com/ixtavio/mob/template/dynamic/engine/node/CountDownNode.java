package com.ixtavio.mob.template.dynamic.engine.node;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows the seconds left before the ad may be skipped, counting down once a second while the scene
 * runs; at zero it raises EVENT_COUNT_DOWN_FINISH.
 */
public class CountDownNode extends ViewNode {

    public static final String EVENT_COUNT_DOWN_FINISH = "EVENT_COUNT_DOWN_FINISH";

    private int remaining;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            show();
            if (remaining > 0) {
                view.postDelayed(this, 1000);
            } else {
                dispatchEvent(EVENT_COUNT_DOWN_FINISH);
            }
        }
    };

    public CountDownNode(Context context, String key, String action) {
        super(new TextView(context), key, action);
    }

    public void setCountDownTime(int seconds) {
        view.removeCallbacks(tick);
        remaining = seconds;
        show();
        if (remaining > 0 && !paused) {
            view.postDelayed(tick, 1000);
        }
    }

    private void show() {
        ((TextView) view).setText(String.valueOf(Math.max(remaining, 0)));
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        view.removeCallbacks(tick);
        if (remaining > 0) {
            view.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        view.removeCallbacks(tick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view.removeCallbacks(tick);
        remaining = 0;
    }
}
