/*
 * Shows one web page in a BaseWebView, launched through start with the page URL, an optional local
 * URL and a flag for hiding the toolbar. onCreate reads those extras, binds the views, configures
 * the WebView clients in initWebView and then loads the URL. Page file inputs go through
 * onShowFileChooser, whose callback waits in uploadMessageAboveL until onActivityResult or
 * onRequestPermissionsResult answers it. Links to http or https pages open in an external app,
 * while customer-service pages stay in the view and decide whether Back walks the page history.
 */
package com.velvidex.base.business.browser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.velvidex.base.R
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.tool.log.MLog

class BrowserActivity : BaseActivity() {

    companion object {

        const val TAG = "BrowserActivity"
        const val AD_URL = "AD_URL"
        const val LOCAL_URL = "LOCAL_URL"
        const val HIDE_NAVBAR = "HIDE_NAVBAR"

        /**
         * Returns without doing anything when activity is null; otherwise it packs the arguments
         * as extras under the companion keys and starts this activity.
         */
        @JvmStatic
        fun start(activity: Activity?, url: String, hideNavBar: Boolean? = false, localUrl: String? = null) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.putExtra(AD_URL, url)
            intent.putExtra(LOCAL_URL, localUrl)
            intent.putExtra(HIDE_NAVBAR, hideNavBar)
            activity.startActivity(intent)
        }
    }

    /**
     * This layout must contain the browser_web, browser_progress, browser_back, browser_title and
     * immersion_toolbar views looked up in onCreate.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_browser
    }

    private var url: String? = null
    private var localUrl: String? = null
    private var webView: BaseWebView? = null
    private var vProgress: ProgressBar? = null
    private var btnBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var toolbar: Toolbar? = null
    /**
     * True hides the toolbar in onCreate; false when the extra is missing.
     */
    private var hideNavBar: Boolean = false

    /**
     * Must run after webView is bound in onCreate; every call is null-safe, so if there is no
     * WebView nothing is configured. These settings repeat values BaseWebView already applies.
     */
    private fun initWebView() {
        webView?.settings?.apply {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            loadWithOverviewMode = true
            javaScriptEnabled = true
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; any smaller value shows it again if hidden and sets
                // its level, so a new load after a finished one brings the bar back.
                if (newProgress == 100) {
                    vProgress?.visibility = View.GONE
                } else {
                    if (vProgress?.visibility == View.GONE) {
                        vProgress?.visibility = View.VISIBLE
                    }
                    vProgress?.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // The title depends on the launch URL, not the page: a launch URL containing
                // "agreement" or "privacy" always gets the fixed user agreement or privacy policy
                // title, e.g. one ending in /privacy.html shows 隐私政策 whatever the page reports.
                tvTitle?.text = when {
                    url?.contains("agreement") == true -> "用户协议"
                    url?.contains("privacy") == true -> "隐私政策"
                    else -> title
                }
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                Log.d(TAG, "onShowFileChooser, filePathCallback: $filePathCallback")
                // Stored so onActivityResult or onRequestPermissionsResult can answer it later and
                // then clear it.
                uploadMessageAboveL = filePathCallback

                if (ContextCompat.checkSelfPermission(
                        this@BrowserActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Only the first accept type is remembered, e.g. ".pdf"; a missing list
                    // becomes an empty string, which the chooser intent treats as any type.
                    pendingAcceptType = fileChooserParams?.acceptTypes?.firstOrNull() ?: ""
                    ActivityCompat.requestPermissions(
                        this@BrowserActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        PERMISSION_REQUEST_CODE
                    )
                } else {
                    this@BrowserActivity.startActivityForResult(
                        Intent.createChooser(
                            getFilerChooserIntent(fileChooserParams!!.acceptTypes[0]),
                            "File Chooser"
                        ),
                        getCHOOSER_REQUEST_OA()
                    )
                }
                // Returning true tells WebView the request is handled, so the page waits for the
                // stored callback.
                return true
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                MLog.e(TAG, "onReceivedError: url:${request?.url}, code: ${error?.errorCode}, description: ${error?.description}")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                MLog.d(TAG, "shouldInterceptRequest: url: ${request?.url}")
                // Every intercepted navigation first re-enables Back through page history; only
                // the customer-service branch turns it off.
                urlCanGoBack = true

                // Lowercased only for matching; the external intent below uses the original
                // request URI.
                val url = request?.url?.toString()?.lowercase()
                val credibleUrl = "qiyukf.com"
                // 客服
                if (url.isNullOrBlank() || url.contains(credibleUrl)) {
                    urlCanGoBack = false

                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // 跳转到外部浏览器
                    val intent = Intent(Intent.ACTION_VIEW, request?.url)
                    // NEW_TASK lets the viewer open in its own task; if no app can handle it the
                    // exception is printed, and true is returned either way so the WebView does
                    // not load the link.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    return true
                }
                // Other schemes, such as custom app links, get WebView's default handling.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        webView?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            if (isDestroyed) {
                return@setDownloadListener
            }
            // apk 直接下载安装，其他交给外部应用打开
            if (url.endsWith(".apk")) {
                Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show()
                val downAndInstall = DownAndInstall()
                downAndInstall.downAndInstall(url, this)
            } else {
                val uri = Uri.parse(url)
                // Any non-APK download is handed to whichever app views the URI.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    /**
     * Request codes shared by the chooser launch and its result handlers; the two must stay
     * distinct.
     */
    private val CHOOSER_REQUEST_OA = 1001
    private val PERMISSION_REQUEST_CODE = 100
    var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Holds the first accept type while the permission dialog is open; cleared once the permission
     * result arrives.
     */
    private var pendingAcceptType: String? = null

    fun getCHOOSER_REQUEST_OA(): Int {
        return CHOOSER_REQUEST_OA
    }

    fun getFilerChooserIntent(flag: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        when (flag) {
            ".doc" -> {
                val mimeTypes = arrayOf(
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.template"
                )
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                intent.type = "*/*"
            }

            ".jpg" -> {
                intent.type = "image/*"
            }

            ".pdf" -> {
                intent.type = "application/pdf"
            }

            ".xls" -> {
                val mimetypes = arrayOf(
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.template",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                intent.type = "*/*"
            }

            else -> {
                intent.type = "*/*"
            }
        }
        // Asks for a single file, matching the one-element array onActivityResult builds.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        return intent
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHOOSER_REQUEST_OA) {
            // Nothing is done when no callback is waiting, e.g. a result arriving after the
            // callback was already answered.
            if (uploadMessageAboveL == null) {
                return
            }
            var result: Array<Uri>? = null
            val dataString = data?.dataString
            // A cancel or missing data gives null, which tells the page no file was chosen;
            // otherwise the picked URI is wrapped in a one-element array.
            if (resultCode == Activity.RESULT_OK && dataString != null) {
                result = arrayOf(
                    Uri.parse(dataString)
                )
            }
            MLog.d(TAG, "onActivityResult, results: $result")
            uploadMessageAboveL?.onReceiveValue(result)
            // Cleared so the same callback is never answered twice.
            uploadMessageAboveL = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // On grant the chooser opens with the remembered accept type; on denial or an empty
            // result the page's callback gets null so its file input is released.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(
                    Intent.createChooser(getFilerChooserIntent(pendingAcceptType ?: ""), "File Chooser"),
                    CHOOSER_REQUEST_OA
                )
            } else {
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessageAboveL = null
            }
            // Reset in both cases so the type never carries over to the next request.
            pendingAcceptType = null
        }
    }

    /**
     * Set true on each intercepted navigation and false for customer-service pages; while false,
     * Back closes the activity even if the page has history.
     */
    private var urlCanGoBack = true

    override fun onBackPressed() {
        val web = webView

        // Back walks page history only when history exists and the last intercepted navigation was
        // not a customer-service page; e.g. after following a customer-service link, Back finishes
        // the activity.
        if (web != null && web.canGoBack() && urlCanGoBack) {
            web.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras written by start; a missing hideNavBar extra leaves the toolbar shown.
        url = intent.getStringExtra(AD_URL)
        MLog.d(TAG, "onInit, url: $url")
        localUrl = intent.getStringExtra(LOCAL_URL)
        hideNavBar = intent.getBooleanExtra(HIDE_NAVBAR, false)

        webView = findViewById(R.id.browser_web)
        vProgress = findViewById(R.id.browser_progress)
        btnBack = findViewById(R.id.browser_back)
        tvTitle = findViewById(R.id.browser_title)

        toolbar = findViewById(R.id.immersion_toolbar)
        toolbar?.visibility = if (hideNavBar) View.GONE else View.VISIBLE

        // The on-screen back button follows the same rules as the system Back.
        btnBack?.setOnClickListener {
            onBackPressed()
        }

        // Clients are attached before loadUrl so the first page's progress, title and navigations
        // go through them.
        initWebView()

        val urlTmp = url
        // A null or empty URL only logs an error, and the WebView stays blank.
        if (urlTmp != null && urlTmp.isNotEmpty()) {
            webView!!.loadUrl(urlTmp)
        } else {
            MLog.e(TAG, "url error!!!")
        }

        // Every toolbar tap is passed to DebugPlugin's frequent-click handler.
        findViewById<Toolbar>(R.id.immersion_toolbar).setOnClickListener {
            DebugPlugin.instance.showDebugPluginByFrequentlyClick(this)
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy and the field is nulled, so later
        // null-safe accesses skip it.
        if (webView != null) {
            webView!!.destroy()
            webView = null
        }
        super.onDestroy()
    }

    /**
     * Returns the toolbar bound in onCreate, looked up again by id.
     */
    override fun setImmersionToolbar(): Toolbar? {
        return findViewById(R.id.immersion_toolbar)
    }
}
