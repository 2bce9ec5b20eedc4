/*
 * Shows a full-width notice that the user cannot cancel; its agree button dismisses the dialog and
 * then reports true to the listener. Text passed to setContent replaces the default notice;
 * otherwise onCreate loads first_content1 and marks one phrase in red bold. setContent and
 * setListener return the dialog, so both can be chained before show().
 */
package com.velvidex.b.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult

class RealNameTipDialog(context: Context) : Dialog(context) {
    private var contentView: TextView? = null
    /**
     * Optional; with no listener set, the agree button only closes the dialog.
     */
    private var listener: MCallBackResult<Boolean>? = null
    private var content: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_real_name_tip_dialog)
        setCancelable(false)
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }
        val agreeButton: TextView = findViewById(R.id.tv_agree_continue)
        contentView = findViewById(R.id.tv_privacy_content)

        agreeButton.setOnClickListener {
            // Dismiss is requested before the listener runs, so the callback fires after the close
            // has begun.
            dismiss()
            listener?.onResult(true)
        }
        // Text given through setContent before show() replaces the general notice.
        this.content?.let {
            contentView?.text = it
            // Leaves onCreate early, so the default text and its span below are never built.
            return
        }
        val content = context.getString(R.string.first_content1)
        val boldString = "未成年玩家不得进入游戏，"
        // The phrase must occur in first_content1, because an index of -1 would make setSpan
        // throw.
        val colorStart = content.indexOf(boldString)
        val spannableStringTop = SpannableString(content)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FF0000")
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
            }
        }
        spannableStringTop.setSpan(
            clickableSpan,
            colorStart,
            colorStart + boldString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        contentView?.text = spannableStringTop
    }

    /**
     * Kept for onCreate when called before the dialog is shown.
     */
    fun setContent(content: String): RealNameTipDialog {
        this.content = content
        // contentView is null until onCreate; after that, the view is also updated directly.
        contentView?.text = content
        return this
    }

    fun setListener(listener: MCallBackResult<Boolean>): RealNameTipDialog {
        this.listener = listener
        return this
    }
}
