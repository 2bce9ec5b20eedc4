/*
 * Extends WebView with a fixed set of browser settings applied at construction and one optional
 * listener that receives every scroll change. Whichever constructor is used, the init block runs
 * after the WebView superclass is built, so settings, context and the cookie manager are
 * available. The listener is set from outside and cleared when the view leaves its window, so a
 * view that is attached again needs it set again.
 */
package com.velvidex.base.business.browser

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

class BaseWebView : WebView {

    /**
     * Receives the new horizontal and vertical scroll origin followed by the previous ones, in the
     * same order as View.onScrollChanged.
     */
    interface OnScrollChangedListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var onScrollChangedListener: OnScrollChangedListener? = null

    init {
        init()
    }

    /**
     * Browser初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        val webSetting: WebSettings = settings
        webSetting.apply {
            databaseEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            allowContentAccess = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            setPluginState(WebSettings.PluginState.ON)
            setRenderPriority(WebSettings.RenderPriority.HIGH)
            cacheMode = WebSettings.LOAD_DEFAULT
            // File URLs may not read other file URLs or any other origin, even though general file
            // access is enabled above.
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            saveFormData = true; // 设置保存表单数据
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // 获取webview缓存数据库的存储路径，为了使geolocation有效，需要传入的webview location database存储路径参数为非空值。
        val dir = context.getDir("database", Context.MODE_PRIVATE).path

        // 启用地理定位
        webSetting.setGeolocationEnabled(true)

        // 设置定位的数据库路径
        webSetting.setGeolocationDatabasePath(dir)

        // 第三方Cookies
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
    }


    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener here stops later scroll events from reaching an object that may
        // outlive this view's window.
        onScrollChangedListener = null
    }

    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Events are forwarded only while a listener is set; with null they are simply not passed
        // on.
        onScrollChangedListener?.onScrollChanged(l, t, oldl, oldt)
    }

    fun setOnScrollChangedListener(onScrollChangedListener: OnScrollChangedListener?) {
        this.onScrollChangedListener = onScrollChangedListener
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
