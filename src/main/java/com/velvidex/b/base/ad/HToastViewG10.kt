/*
 * Shows reward toasts through the ad SDK's Toast. awardEarn picks the view by status: 1 and 2
 * inflate fixed layouts, 3 builds a scaled layout showing an amount, and any other status shows
 * nothing. show scales sizes from a 360-pixel-wide design to the screen width. redbag2Money turns
 * a gold count into a money string by dividing by 10000 and truncating.
 */
package com.velvidex.b.base.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.meltezo.adsdkgroup.utils.Toast
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp

import java.math.BigDecimal
import java.math.RoundingMode

object HToastViewG10 {

    private fun show(need: Int) {
        val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn, null, false)
        // Scale factor against a 360-pixel design width. For example, a 1080 px screen gives 3.0,
        // so the background becomes 771 × 462 px.
        val scale = BaseApp.instance.resources.displayMetrics.widthPixels * 1.0f / 360.0f
        view?.let {
            val htipsTv = it.findViewById<TextView?>(R.id.tips)
            val htitleTv = it.findViewById<TextView?>(R.id.title)
            val subTitle = it.findViewById<TextView?>(R.id.sub_title)
            val bgLayout = it.findViewById<LinearLayout?>(R.id.radiusLinearLayout)
            bgLayout?.apply {
                val bgLt = bgLayout.layoutParams as ConstraintLayout.LayoutParams
                bgLt.height = (154 * scale).toInt()
                bgLt.width = (257 * scale).toInt()
            }
            htipsTv?.apply {
                val lp = htipsTv.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = (29 * scale).toInt()
                // TextView.textSize is set in sp. Dividing the target pixel size by scaledDensity
                // makes the text render at 24 × scale px; with scale 3 and scaledDensity 3 that is
                // 72 px, or 24 sp.
                val trueSize = (24 * scale) / BaseApp.instance.resources.displayMetrics.scaledDensity
                htipsTv.textSize = trueSize
            }
            htitleTv?.apply {
                val lt = htitleTv.layoutParams as ViewGroup.MarginLayoutParams
                lt.topMargin = (12 * scale).toInt()
                val trueSize = (24 * scale) / BaseApp.instance.resources.displayMetrics.scaledDensity
                htitleTv.textSize = trueSize
            }
            subTitle?.apply {
                val lt2 = subTitle.layoutParams as ViewGroup.MarginLayoutParams
                lt2.topMargin = (12 * scale).toInt()
                val trueSize = (24 * scale) / BaseApp.instance.resources.displayMetrics.scaledDensity
                subTitle.textSize = trueSize
            }
            // need is a gold count. For example, 12345 becomes "1.23元".
            subTitle?.text = "${redbag2Money(need.toLong(), 2).toString()}元"
        }
        Toast.showLong(view)
    }

    /**
     * need is only used when status is 3.
     */
    fun awardEarn(status: Int, need: Int) {
        when (status) {
            1 -> {
                val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn1, null, false)
                Toast.showLong(view)
            }
            2 -> {
                val view = LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_earn2, null, false)
                Toast.showLong(view)
            }
            3 -> {
                show(need)
            }
            else -> {
            }
        }
    }


    /**
     * 红包按照规则转换成钱
     */
    fun redbag2Money(gold: Long, scale: Int): String {
        // Dividing by 10000 always gives an exact decimal, so divide without a scale does not
        // throw. RoundingMode.DOWN then truncates toward zero: 12345 gives 1.2345, which becomes
        // "1.23", and -12345 becomes "-1.23".
        val bigNum: BigDecimal = BigDecimal(gold)
        val money = bigNum.divide(BigDecimal(10000))
                .setScale(scale, RoundingMode.DOWN)
                .toString()
        return money
    }


}
