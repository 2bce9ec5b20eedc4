// Stand-in for the Cocos2d-x engine: the game activity base; no renderer, a plain FrameLayout as content, GL-thread work runs on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    /** The content view; the engine's render surface would sit in it, game overlays (ads) are added to it. */
    protected FrameLayout mFrameLayout;
    private String jsSecretKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        // The engine reads the script key from this hook before it loads the game's scripts.
        jsSecretKey = setJsSecretKey();
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    @Override
    protected void onDestroy() {
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    /** Engine hook: the key the game's encrypted scripts are read with. */
    public String setJsSecretKey() {
        return "";
    }

    /** The key the engine took from setJsSecretKey() at start. */
    public String getJsSecretKey() {
        return jsSecretKey;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void runOnGLThread(Runnable runnable) {
        Cocos2dxHelper.runOnGLThread(runnable);
    }

    public static Context getContext() {
        return sContext;
    }
}
