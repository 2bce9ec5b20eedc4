/*
 * Shows a privacy consent dialog that cannot be cancelled, whose hint text links to the user
 * agreement, privacy policy and third-party share list, each opened in BrowserActivity. The caller
 * registers a result callback with setListener. Agree and close both report true. Disagree reports
 * false when BaseApp.appInfo.showPrivacyConfirm() allows a second step, and otherwise finishes the
 * host activity. onCreate builds the linked hint once through initContentClick.
 */
package com.velvidex.base.business.privacy

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.log.MLog

/**
 * The host activity opens the link pages and is the one finished on a disagree without a confirm
 * step.
 */
class PrivacyDialog(private var activity: Activity) : Dialog(activity) {
    private val tag = "PrivacyDialog"
    /**
     * Null until setListener is called; buttons then only dismiss.
     */
    private var listener: MCallBackResult<Boolean>? = null

    /**
     * Each title is found with indexOf, so only its first occurrence is linked and the hint must
     * contain all three. For example, if 《用户协议》 starts at index 10, the span covers 10 up to 16,
     * its six characters.
     */
    private fun initContentClick(content: String): SpannableString {
        val userAgreement = "《用户协议》"
        val xieyiId = content.indexOf(userAgreement)
        val ss = SpannableString(content)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap is ignored when DoubleClick.doubleClick() returns true, so no page opens
                // for it.
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
            }

            // Replaces the default link look with color_privacy, fake bold and no underline; all
            // three spans share this styling.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.color_privacy)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, xieyiId, xieyiId + userAgreement.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val privacy = "《隐私政策》"
        val privacyId = content.indexOf(privacy)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击隐私政策: ${MUrlGet.userPrivacyUrl()}")
                BrowserActivity.start(activity, MUrlGet.userPrivacyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.color_privacy)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, privacyId, privacyId + privacy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // 《三方共享清单》 is eight characters, so this span is eight long.
        val share = "《三方共享清单》"
        val shareId = content.indexOf(share)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击三方共享清单: ${MUrlGet.thirdShareUrl()}")
                BrowserActivity.start(activity, MUrlGet.thirdShareUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.color_privacy)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, shareId, shareId + share.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_privacy_dialog)
        // Back presses and outside taps cannot close it; only a button ends the dialog.
        setCancelable(false)

        // Full width, content height, centred, with a transparent window background so the
        // layout's own shape shows.
        val window = this.window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Every button dismisses first, so the dialog is gone before the callback or finish runs.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
        // The close button counts as agreement, the same as tv_agree.
        findViewById<Button>(R.id.privacy_close).setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
        findViewById<Button>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            // With the confirm step on, false goes to the listener; otherwise the activity
            // finishes and the listener is never called.
            if(BaseApp.appInfo.showPrivacyConfirm()) {
                listener?.onResult(false)
            } else {
                activity.finish()
            }
        }
        // The app name from BaseApp.appInfo fills the privacy_content format argument.
        findViewById<TextView>(R.id.tv_privacy_content).text =
            context.getString(R.string.privacy_content, BaseApp.appInfo.appName())
        findViewById<TextView>(R.id.tv_privacy_hint).run {
            // The ClickableSpans receive taps only with LinkMovementMethod set.
            movementMethod = LinkMovementMethod.getInstance()
            val hint = context.getString(R.string.privacy_hint)
            text = initContentClick(hint)
        }
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    fun setListener(listener: MCallBackResult<Boolean>): PrivacyDialog {
        this.listener = listener
        return this
    }
}
