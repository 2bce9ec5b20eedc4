package com.elravo.sdk.service;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.elravo.api.ISdkViewTouchService;
import com.elravo.sdk.business.cache.ConfigMatch;

/** The slide/scroll touch settings of an ad view; vibrates on click when vibration is on. */
public class ViewTouchService implements ISdkViewTouchService {
    private final int scroll;
    private final boolean vibrate;
    private final int range;
    private final int lr;
    private final ConfigMatch match;
    private final int scrollStyle;
    private final int showScrollUI;

    public ViewTouchService(Context context, int scroll, boolean vibrate, int range, int lr, ConfigMatch match,
                            int scrollStyle, int showScrollUI) {
        this.scroll = scroll;
        this.vibrate = vibrate;
        this.range = range;
        this.lr = lr;
        this.match = match;
        this.scrollStyle = scrollStyle;
        this.showScrollUI = showScrollUI;
    }

    /** A short buzz (type 1) or a longer one (other types). */
    @Override
    public void vibrate(Context context, int vibrateType) {
        if (!vibrate || context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        long ms = vibrateType == 1 ? 50 : 150;
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }
}
