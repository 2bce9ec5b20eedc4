/*
 * Modal consent dialog shown before login when the privacy box is unticked. onCreate makes a
 * non-cancelable, full-width, centred window. It wires agree and disagree buttons that dismiss the
 * dialog and report true or false to the listener from setListener. It renders the login_privacy
 * string with two clickable links built by initContentClick. The listener must be set before a tap
 * or the result is dropped; setListener returns the dialog so it chains with show().
 */
package com.velvidex.base.business.enter.after.login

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
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.log.MLog

/**
 * Kept so the link spans can launch BrowserActivity from this activity.
 */
class LoginHintDialog(private var activity: Activity) : Dialog(activity) {
    private var listener: MCallBackResult<Boolean>? = null

    private val tag = "LoginHintDialog"

    /**
     * Spans the first occurrence of each bracketed title in content. Both titles must be present,
     * since indexOf gives -1 otherwise and setSpan rejects a negative start. Example: in "read
     * 《用户协议》" the title starts at 5 and is 6 characters long, so the span covers 5 to 11.
     */
    private fun initContentClick(content: String): SpannableString {
        val userAgreement = "《用户协议》"
        val privacy = "《隐私政策》"
        // 获取位置
        val userAgreementIndex = content.indexOf(userAgreement, 0)
        val spannableString = SpannableString(content)
        // 用户协议链接
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (DoubleClick.doubleClick()) {
                        return
                    }
                    MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                    BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
                }

                // Styles the link in color_EE1212, fake bold and without underline. super is not
                // called, so the default link colour and underline are never applied.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = context.getColor(R.color.color_EE1212)
                    ds.isFakeBoldText = true
                    ds.isUnderlineText = false
                }
            },
            userAgreementIndex,
            userAgreementIndex + userAgreement.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 隐私政策链接
        val privacyIndex = content.indexOf(privacy, 0)
        spannableString.setSpan(
            object : ClickableSpan() {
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
            },
            privacyIndex,
            privacyIndex + privacy.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_login_hint_dialog)
        // Back and outside taps can't close it, so only the two buttons end it, and each reports a
        // result.
        setCancelable(false)

        window?.apply {
            attributes = attributes.apply {
                // 宽度与父容器一样
                width = WindowManager.LayoutParams.MATCH_PARENT
                // 高度自适应
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(Gravity.CENTER)
            // Removes the default dialog window background so only the layout's own drawing shows.
            setBackgroundDrawableResource(android.R.color.transparent)
        }

        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            // Dismissed before the callback, so a login started from the result runs with the
            // dialog already closing.
            dismiss()
            listener?.onResult(true)
        }

        findViewById<Button>(R.id.tv_disagree).setOnClickListener {
            dismiss()
            listener?.onResult(false)
        }

        findViewById<TextView>(R.id.tv_login_privacy_content).run {
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            movementMethod = LinkMovementMethod.getInstance()
            text = initContentClick(context.getString(R.string.login_privacy))
        }
    }

    fun setListener(listener: MCallBackResult<Boolean>): LoginHintDialog {
        this.listener = listener
        return this
    }
}
