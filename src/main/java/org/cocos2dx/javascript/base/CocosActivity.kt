/*
 * Base Cocos2dx activity that keeps the screen on while it is shown. It also supplies the JS key
 * string that the engine asks for, chosen by the app group.
 */
package org.cocos2dx.javascript.base

import android.os.Bundle
import android.view.WindowManager
import com.velvidex.base.business.base.BaseApp
import org.cocos2dx.lib.Cocos2dxActivity

abstract class CocosActivity : Cocos2dxActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun setJsSecretKey(): String {


        // Group "g5" gets one key string; every other group gets the other.
        return if (com.velvidex.base.business.base.BaseApp.appInfo.group() == "g5") {
            "YOUR_G5_JS_SECRET_KEY"
        } else {
            "YOUR_JS_SECRET_KEY"
        }
    }
}
