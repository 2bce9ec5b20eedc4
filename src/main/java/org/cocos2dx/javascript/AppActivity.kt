package org.cocos2dx.javascript

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.velvidex.b.base.R
import com.velvidex.b.base.js.JSConstant
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.base.IBridge
import org.cocos2dx.javascript.base.CocosActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * 游戏页面：Cocos 引擎宿主，广告容器层为引擎的 FrameLayout，原生调用 JS 经 GameHandler 转到这里
 */
class AppActivity : CocosActivity(), IBridge {

    override val container: ViewGroup?
        get() = mFrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 插屏广告在容器层中查找 ad_container / iv_close
        LayoutInflater.from(this).inflate(R.layout.ad_container, mFrameLayout, true)
        GameHandler.instance.init(this, this)
    }

    /** JS 端入口为 cc.NativeUtils.<function>，参数为一个字符串 */
    override fun nativeCallJsFunction(function: String?, jsonData: String?) {
        if (function.isNullOrBlank()) return
        val arg = org.json.JSONObject.quote(jsonData ?: "")
        runOnGLThread {
            Cocos2dxJavascriptJavaBridge.evalString("${JSConstant.COCOS_NATIVE}$function($arg)")
        }
    }

    override fun onResume() {
        super.onResume()
        GameHandler.instance.onActivityResume()
    }

    override fun onPause() {
        super.onPause()
        GameHandler.instance.onActivityPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        GameHandler.instance.onNewIntent()
    }
}
