/*
 * Builds looping view animations (scale pulses, a float, spins, a shake) and cancels them. Every
 * builder except openAnimator starts its animator before returning it, so callers keep the handle
 * in order to stop it later through clearAnimator. Every variant that takes a nullable view
 * returns null and does nothing when the view is null. Several builders use BreatheInterpolator,
 * whose 0→1→0 curve plays a value range forward and then back within one cycle.
 */
package com.velvidex.b.base.ad.base.g5.other

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

/**
 * 动画库 汇总
 */
object AnimateUtils {
    /**
     * 缩放（呼吸效果）
     */
    fun breatheButton(
        view: View,
    ): Animator {
        // Six values put keyframes at fractions 0, 0.2 … 1. The fraction rises over the first 750
        // ms of the 2250 ms cycle and falls back over 1500 ms, which gives two pulses, a hold at
        // 0.92, and then two pulses back.
        val scaleX = ObjectAnimator.ofFloat(
            view,
            "scaleX",
            1f,
            0.92f,
            1f,
            0.92f,
            0.92f, 0.92f
        )
        val scaleY = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            1f,
            0.92f,
            1f,
            0.92f,
            0.92f, 0.92f
        )
        // Repeat is set on the children, so the set never finishes on its own.
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        // The set applies this interpolator and the duration below to both children.
        animatorSet.interpolator = BreatheInterpolator()
        animatorSet.duration = 2250
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()

        return animatorSet
    }

    //气泡飘动
    fun bubbleFloat(view: View?): Animator? {
        if (view == null) return null
        // The view starts at -12 px, moves to +12 px over about 733 ms of the 2200 ms cycle, and
        // returns over the remaining time.
        val animator = ObjectAnimator.ofFloat(view, "translationY", -12f, 12f)
        animator.interpolator = BreatheInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 2200
        animator.start()
        return animator
    }

    // 旋转
    fun blink(view: View?): Animator? {
        if (view == null) return null
        // A single value is only the end value; the start value is read from the view's current
        // rotation.
        val animator = ObjectAnimator.ofFloat(view, "rotation", 360f)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 5000
        animator.start()
        return animator
    }

    // 旋转
    fun goldOverlayLuckyLight(view: View?): Animator? {
        if (view == null) return null
        val animator = ObjectAnimator.ofFloat(view, "rotation", 360f)
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.duration = 3000
        animator.start()
        return animator
    }

    fun shakeAnimation(
        view: View?,
        scaleSmall: Float = 0.8f,
        scaleLarge: Float = 1.2f,
        shakeDegrees: Float = 14f,
        duration: Long = 3000
    ): ObjectAnimator? {
        if (view == null) return null
        // Scale drops to scaleSmall at 25%, rises to scaleLarge at 50%, holds until 75%, and
        // returns to 1. With the defaults this is 0.8 at 750 ms and 1.2 from 1500 to 2250 ms.
        val scaleXHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0.00f, 1f),
            Keyframe.ofFloat(0.25f, scaleSmall),
            Keyframe.ofFloat(0.50f, scaleLarge),
            Keyframe.ofFloat(0.75f, scaleLarge),
            Keyframe.ofFloat(1.00f, 1f)
        )
        val scaleYHolder = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0.00f, 1f),
            Keyframe.ofFloat(0.25f, scaleSmall),
            Keyframe.ofFloat(0.50f, scaleLarge),
            Keyframe.ofFloat(0.75f, scaleLarge),
            Keyframe.ofFloat(1.00f, 1f)
        )
        // The sign alternates every tenth of the cycle (300 ms by default). The rotation starts
        // and ends at 0, like the scale at 1, so repeats join without a jump.
        val rotation = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(0.1f, -shakeDegrees),
            Keyframe.ofFloat(0.2f, shakeDegrees),
            Keyframe.ofFloat(0.3f, -shakeDegrees),
            Keyframe.ofFloat(0.4f, shakeDegrees),
            Keyframe.ofFloat(0.5f, -shakeDegrees),
            Keyframe.ofFloat(0.6f, shakeDegrees),
            Keyframe.ofFloat(0.7f, -shakeDegrees),
            Keyframe.ofFloat(0.8f, shakeDegrees),
            Keyframe.ofFloat(0.9f, -shakeDegrees),
            Keyframe.ofFloat(1.0f, 0f)
        )

        val oa = ObjectAnimator.ofPropertyValuesHolder(
            view,
            scaleXHolder,
            scaleYHolder, rotation
        )
        oa.duration = duration
        oa.repeatCount = ValueAnimator.INFINITE
        oa.start()
        return oa
    }

    // 缩放
    fun luckyItem(view: View?): Animator? {
        if (view == null) return null
        // This plays once over 700 ms, from 1 to 1.5 and back to 1.
        val animator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f)
        val animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f)
        AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 700
            playTogether(animator, animator2)
            start()
        }
        return animator
    }

    /**
     * 缩放 + 呼吸插值器
     * */
    fun bodyCheckBtn(view: View?): Animator? {
        if (view == null) return null
        val scaleX = ObjectAnimator.ofFloat(
            view,
            "scaleX",
            1f,
            0.92f
        )
        val scaleY = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            1f,
            0.92f
        )
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE

        val animatorSet = AnimatorSet()
        // The view shrinks from 1 to 0.92 in the first 300 ms, then grows back over 600 ms.
        animatorSet.interpolator = BreatheInterpolator()
        animatorSet.duration = 900

        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.start()
        return animatorSet
    }

    // 旋转
    fun openAnimator(v: View): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(v, "rotationY", 0f, 360f).setDuration(900)
        // A repeatCount of 1 plays the animation twice, for two turns and 1800 ms in total. The
        // animator is not started here.
        animator.repeatCount = 1
        animator.interpolator = AccelerateDecelerateInterpolator()
        return animator
    }

    // 清除动画
    fun clearAnimator(vararg animators: Animator?) {
        // Null entries are skipped. Cancel leaves each property at its current value.
        animators.forEach {
            it?.cancel()
        }
    }

}
