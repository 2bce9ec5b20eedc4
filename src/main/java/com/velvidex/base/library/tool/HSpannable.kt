package com.velvidex.base.library.tool

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

/**
 * 给一段文字的区间上色
 */
class HSpannable private constructor(text: String?) {
    private val spannable = SpannableString(text)

    fun color(color: Int, start: Int, end: Int): HSpannable {
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun toSpannable(): CharSequence = spannable

    companion object {
        fun with(text: String?): HSpannable = HSpannable(text)
    }
}
