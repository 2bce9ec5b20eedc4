/*
 * Builds and shows long, screen-centred custom toasts for reward prompts. Both public methods
 * inflate a layout and size its rounded container against a 360-pixel-wide baseline, so the box
 * grows with the screen. They fill in the text and pass the view to showToast. showToast wraps the
 * toast with SafelyHandlerWarpper.hookToast before showing it, and it swallows any exception.
 */
package com.velvidex.b.base.ad

import android.graphics.Color
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.meltezo.adsdkgroup.utils.SafelyHandlerWarpper
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.HSpannable

object HToastViewG7 {
    /**
     * Uses the application context from BaseApp rather than an activity, so it can be called from
     * any screen.
     */
    private fun showToast(contentView: View?) {
        try {
            val toast = Toast(BaseApp.instance)
            toast.view = contentView
            toast.duration = Toast.LENGTH_LONG
            toast.setGravity(Gravity.CENTER, 0, 0)
            SafelyHandlerWarpper.hookToast(toast)
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun awardEarn(status: Int) {
        val v: View? = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn3_g7, null, false)
        //适配布局
        val widthPixels = BaseApp.instance.resources.displayMetrics.widthPixels

        // Scale factor against a 360-pixel baseline. For example, a 1080-pixel-wide screen gives
        // 3.0, so the container's minimums become 579 by 840 px and its padding 30 px.
        val scale = widthPixels * 1.0f / 360f
        if (v != null) {
            val title = v.findViewById<TextView>(R.id.title)
            val subtitle = v.findViewById<TextView>(R.id.sub_title)
            val linearLayout = v.findViewById<LinearLayout>(R.id.radiusLinearLayout)

            linearLayout?.minimumHeight = (193 * scale).toInt()
            linearLayout?.minimumWidth = (280 * scale).toInt()
            (10 * scale).toInt().let {
                linearLayout?.setPadding(it, it, it, it)
            }

            if (title != null) {
                (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin = (10 * scale).toInt()
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            }
            if (subtitle != null) {
                val params = subtitle.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = (10 * scale).toInt()
                params.bottomMargin = params.topMargin
                subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            }

            // Any status other than 1 or 2 leaves the title and subtitle with whatever text the
            // layout supplies.
            when (status) {
                1 -> {
                    title?.setText("看完视频")
                    val text = "领大额红包"
                    // The colour span runs from index 1 to the end of the five-character text, so
                    // the first character keeps the default colour.
                    val spannable = HSpannable.with(text).color(Color.parseColor("#EA0000"), 1, text.length).toSpannable()
                    subtitle?.setText(spannable)
                }

                2 -> {
                    title?.setText("看完视频")
                    val text="抽大奖"
                    // The span from 0 to 3 covers all three characters of this text.
                    subtitle?.setText(HSpannable.with(text).color(Color.parseColor("#FF2022"), 0, 3).toSpannable())
                }

            }
        }
        showToast(v!!)
    }

    fun awardRichText(richText : String) {
        val v: View? = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn4_g7, null, false)
        //适配布局
        val widthPixels = BaseApp.instance.resources.displayMetrics.widthPixels
        val scale = widthPixels * 1.0f / 360f;
        if (v != null) {
            val tv = v.findViewById<TextView>(R.id.tv_rich_text_content)
            val linearLayout = v.findViewById<LinearLayout>(R.id.radiusLinearLayout)

            linearLayout?.minimumHeight = (193 * scale).toInt()
            linearLayout?.minimumWidth = (280 * scale).toInt()
            (10 * scale).toInt().let {
                linearLayout?.setPadding(it, it, it, it)
            }
            // The caller's string is parsed as HTML, so its tags decide the formatting and colours
            // shown.
            tv.text= Html.fromHtml(richText)
        }
        showToast(v!!)
    }
}
