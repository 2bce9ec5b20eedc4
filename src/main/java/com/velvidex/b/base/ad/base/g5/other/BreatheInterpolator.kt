/*
 * Maps animation progress to a breathing curve. The input is scaled by 6, a sine rises from 0 to 1
 * over the first third, and a squared sine falls back to 0. Inputs outside [0, 1) give 0.
 */
package com.velvidex.b.base.ad.base.g5.other

import android.animation.TimeInterpolator
import kotlin.math.sin

class BreatheInterpolator : TimeInterpolator {

    override fun getInterpolation(input: Float): Float {
        val xScale = 3f * 2.0f
        val input = input * xScale
        return when {
            input >= 0f && input < (1f - (1f - 0.33333334f)) * xScale -> 0.5.plus(0.5 * sin(
                ((input - (0.33333334f * xScale) / 2 - 0) * (3.1416f / (0.33333334f * xScale))).toDouble()
            )).toFloat()
            // At a scaled input of 2, 4 and 6, the curve gives 1, 0.25 and 0.
            input >= (1f - (1f - 0.33333334f)) * xScale && input < xScale -> Math.pow(
                0.5.plus(0.5 * sin(
                    ((input - (3 - 0.33333334f) * xScale / 2 - (0)) * (3.1416f / ((1f - 0.33333334f) * xScale))).toDouble()
                )), 2.0
            ).toFloat()
            else -> 0.0f
        }
    }
}
