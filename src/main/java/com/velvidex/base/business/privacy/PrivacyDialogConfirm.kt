/*
 * Shows a second-step privacy confirmation dialog that cannot be cancelled, built like
 * PrivacyDialog but with only two links: the user agreement and the privacy policy. onCreate
 * inflates layout_privacy_dialog_confirm, sizes the window, and wires both buttons to dismiss and
 * then report through the listener. Agree reports true and disagree reports false. The dialog
 * never finishes the activity itself, so the caller decides what a refusal does.
 */
package com.velvidex.base.business.privacy

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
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
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.log.MLog

class PrivacyDialogConfirm(private val activity: Activity) : Dialog(activity) {
    private val tag = "PrivacyDialogConfirm"
    /**
     * Read at click time, so it may be set any time before a button is pressed; if it is null, a
     * button only dismisses.
     */
    private var listener: MCallBackResult<Boolean>? = null

    /**
     * Each marker must appear in privacy_confirm_content, and only its first occurrence is linked.
     * For example, 《隐私政策》 at index 20 gives a span from 20 up to 26.
     */
    private fun initContentClick(content: String): SpannableString {
        val userAgreement = "《用户协议》"
        val xieyiId = content.indexOf(userAgreement)
        val ss = SpannableString(content)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // A tap is dropped when DoubleClick.doubleClick() returns true.
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                // The agreement link takes a colour parsed from a literal, while the privacy link
                // below takes color_EE1212 from resources; both are bold and not underlined.
                ds.color = Color.parseColor("#0EA1FF")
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
                ds.color = context.getColor(R.color.color_EE1212)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }, privacyId, privacyId + privacy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_privacy_dialog_confirm)
        // Not cancellable, so the choice must come from a button.
        setCancelable(false)

        // Same window setup as PrivacyDialog: full width, content height, centred, transparent
        // background.
        val window = this.window
        if (window != null) {
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
        // Unlike PrivacyDialog, disagree always reports false and leaves the activity running.
        findViewById<Button>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener?.onResult(false)
        }
        findViewById<TextView>(R.id.tv_privacy_confirm_content).run {
            // The ClickableSpans receive taps only with LinkMovementMethod set.
            movementMethod = LinkMovementMethod.getInstance()
            val hint = context.getString(R.string.privacy_confirm_content)
            text = initContentClick(hint)
        }
    }

    /**
     * Returns this so the setter chains after construction.
     */
    fun setListener(listener: MCallBackResult<Boolean>): PrivacyDialogConfirm {
        this.listener = listener
        return this
    }
}
