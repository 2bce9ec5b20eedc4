/*
 * A button the user can drag within its parent, which snaps to a side edge on release. On down,
 * onTouchEvent records the start point and the parent size. On move, it shifts the view by each
 * step's raw finger delta, clamped to the parent. On up, the total travel decides whether the
 * gesture was a drag, and welt then animates the view to an edge.
 */
package com.velvidex.base.debug.page.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatButton
import kotlin.math.sqrt

class DragFloatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {

    private var lastRawX = 0
    private var lastRawY = 0
    private var downX = 0
    private var downY = 0
    private var parentHeight = 0
    private var parentWidth = 0
    private var isDrag = false
    /**
     * Travel from the down point must exceed this scaled paging slop for the gesture to count as a
     * drag.
     */
    private val slop: Int = ViewConfiguration.get(context).scaledPagingTouchSlop

    /**
     * 靠边
     */
    private fun welt(currentX: Int) {
        // If the view is already flush with the left or right edge, there is no animation.
        if (x == 0f || x == (parentWidth - width).toFloat()) return
        // destX is a relative offset for xBy. For example, parent 1080, width 100, x 500 and
        // finger at 700 give 1080 - 100 - 500 = 480, so the view lands at x 980.
        val destX: Float = if (currentX >= parentWidth / 2) {
            (parentWidth - width - x).toFloat()
        } else {
            -x
        }
        animate().setInterpolator(DecelerateInterpolator())
            .setDuration(300)
            .xBy(destX)
            .start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5f
                isDrag = false
                parent.requestDisallowInterceptTouchEvent(true)
                lastRawX = rawX
                downX = rawX
                lastRawY = rawY
                downY = rawY
                parent?.let {
                    parentHeight = (it as ViewGroup).height
                    parentWidth = it.width
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // If the parent is not larger than the button there is no room to move, so the
                // event is refused.
                if (parentHeight <= height || parentWidth <= width) return false
                alpha = 0.5f
                var nextX = x + (rawX - lastRawX)
                var nextY = y + (rawY - lastRawY)
                if (nextX < 0) {
                    nextX = 0f
                } else if (nextX > parentWidth - width) {
                    nextX = (parentWidth - width).toFloat()
                }
                if (nextY < 0) {
                    nextY = 0f
                } else if (nextY + height > parentHeight) {
                    nextY = (parentHeight - height).toFloat()
                }

                x = nextX
                y = nextY
                lastRawX = rawX
                lastRawY = rawY
            }
            MotionEvent.ACTION_UP -> {
                alpha = 1f
                val dx = rawX - downX
                val dy = rawY - downY
                val distance: Double = sqrt(((dx * dx + dy * dy).toDouble()))
                isDrag = distance > slop
                welt(rawX)
            }
        }
        // isDrag is reset on down, so down and move events reach super. After a drag, up returns
        // true without calling super, which stops the click from firing.
        return isDrag || super.onTouchEvent(event)
    }

}
