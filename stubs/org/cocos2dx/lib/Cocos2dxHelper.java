// Stand-in for the Cocos2d-x engine: helpers; the "GL thread" is the main looper here.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public final class Cocos2dxHelper {
    private Cocos2dxHelper() {
    }

    public static void runOnGLThread(Runnable runnable) {
        if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
