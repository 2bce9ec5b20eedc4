// Stand-in for the Kuaishou ad SDK: what its full-screen and reward videos share (a video plays once; a second show reports a play error).
package com.kwad.sdk.api;

import android.app.Activity;

abstract class StandInVideo {
    private boolean enable = true;

    public boolean isAdEnable() {
        return enable;
    }

    /** The first call plays over the activity (see {@link StandIn#play}); later calls run error instead. */
    void playOnce(Activity activity, Runnable error, Runnable click, Runnable playing, Runnable dismissed) {
        if (!enable) {
            error.run();
            return;
        }
        enable = false;
        StandIn.play(activity, click, playing, dismissed);
    }
}
