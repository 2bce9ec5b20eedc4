package org.cocos2dx.javascript

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velvidex.b.base.R
import com.velvidex.b.base.js.JSConstant
import com.velvidex.b.base.js.base.GameHandler
import com.velvidex.b.base.js.base.IBridge
import org.cocos2dx.javascript.base.CocosActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

/**
 * 游戏页面：Cocos 引擎宿主，广告有自己的一层（ad_container 布局），原生调用 JS 经 GameHandler 转到这里
 */
class AppActivity : CocosActivity(), IBridge {

    /** 广告层：盖在引擎画面上的独立一层，模板/Draw 广告清空的只是这一层 */
    private var adLayer: FrameLayout? = null

    /** 插屏广告在广告层中查找 ad_container / iv_close；该布局被广告换掉后，再取时重新铺上 */
    override val container: ViewGroup?
        get() = adLayer?.apply { if (findViewById<View>(R.id.ad_container) == null) layAdContainer(this) }

    private fun layAdContainer(layer: FrameLayout) {
        layer.removeAllViews()
        LayoutInflater.from(this).inflate(R.layout.ad_container, layer, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adLayer = FrameLayout(this).also {
            mFrameLayout.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layAdContainer(it)
        }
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
