/*
 * Shows the about screen: back button, version, company name, app name, and an agreement line
 * whose two bracketed titles open web pages. onCreate calls initView after super.onCreate.
 * initView fills the text views from BaseApp.appInfo, then passes the agreement string resource to
 * initContentClick, which turns each title into a clickable span. Each span opens BrowserActivity
 * with its own MUrlGet address, but only when DoubleClick.doubleClick() returns false.
 */
package com.velvidex.b.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.tool.DoubleClick

/**
 * @Describe 关于
 */
class AboutActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        // The "版本号：" label is built here in code, so the layout text view only ever receives the
        // finished string.
        val currentAppVersion = "版本号：${BaseApp.appInfo.appVersion()}"
        findViewById<TextView>(R.id.about_app_version).text = currentAppVersion
        findViewById<TextView>(R.id.about_company).text = BaseApp.appInfo.companyName()
        // The companyName() value written just above is the default. When the shell config JSON
        // exists and has "about_company_name", that value replaces it. A null config gives null
        // from ?.has, which is not true, so the default stays.
        if (BaseApp.appInfo.getAppShellConfig()?.has("about_company_name") == true) {
            findViewById<TextView>(R.id.about_company).text = BaseApp.appInfo.getAppShellConfig()?.optString("about_company_name")
        }
        findViewById<TextView>(R.id.about_app_name).text = BaseApp.appInfo.appName()

        val agreement = findViewById<TextView>(R.id.agreement)
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod. Without it,
        // the titles would still be styled but would not respond to taps.
        agreement.movementMethod = LinkMovementMethod.getInstance()
        val agreementString = resources.getString(R.string.about_user_agreement)
        val text = initContentClick(agreementString)
        agreement.text = text
    }

    private fun initContentClick(content: String): SpannableString {
        // The span starts at the first occurrence of the title and covers its 6 characters. For
        // example, in "阅读《用户协议》", start is 2 and end is 8.
        val userAgreementStartIndex = content.indexOf("《用户协议》")
        val span = SpannableString(content)

        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap only opens the page when doubleClick() returns false; a true result drops
                // the tap.
                if (!DoubleClick.doubleClick()) {
                    BrowserActivity.start(this@AboutActivity, MUrlGet.userAgreementUrl())
                }
            }

            // This replaces the default link look with the resource colour and fake bold text, and
            // turns off the underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.color_FFE400)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, userAgreementStartIndex, userAgreementStartIndex + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val userPrivacyStartIndex = content.indexOf("《隐私政策》")

        // Same setup as the first span, but for the privacy title and MUrlGet.userPrivacyUrl().
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!DoubleClick.doubleClick()) {
                    BrowserActivity.start(this@AboutActivity, MUrlGet.userPrivacyUrl())
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.color_FFE400)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, userPrivacyStartIndex, userPrivacyStartIndex + "《隐私政策》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return span
    }

    companion object {

        /**
         * Builds a plain explicit Intent with no extras; the screen reads everything it shows from
         * BaseApp.
         */
        fun start(context: Context) {
            val starter = Intent(context, AboutActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * findViewById returns null when the layout has no view with this id.
     */
    override fun setImmersionToolbar(): Toolbar? = findViewById(R.id.immersion_toolbar)
}
