// Stand-in for the vivo ad SDK: a reward video; its player is not rebuilt, showing plays through shown, reward, closed.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    /** The error of a request without a slot id. */
    static final int ERROR_POS_ID = 402111;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String id = params.getPositionId();
                if (id == null || id.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(ERROR_POS_ID, "positionId is empty"));
                    return;
                }
                ready = true;
                listener.onAdReady();
            }
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}
