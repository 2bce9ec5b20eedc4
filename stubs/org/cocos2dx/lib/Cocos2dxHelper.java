// Stand-in for the Cocos2d-x engine: helpers; the "GL thread" is the main looper here.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public final class Cocos2dxHelper {
    private static final Handler GL_HANDLER = new Handler(Looper.getMainLooper());

    private Cocos2dxHelper() {
    }

    public static void runOnGLThread(Runnable runnable) {
        if (runnable != null) {
            GL_HANDLER.post(runnable);
        }
    }
}
