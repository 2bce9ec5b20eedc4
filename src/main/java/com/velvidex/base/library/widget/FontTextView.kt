/*
 * Draws text with an optional outline. The stroke settings are read once from styleable attributes
 * at construction. onDraw then either draws normally or draws the text twice: first a stroke pass
 * in the outline color, then a fill pass in the saved text color over it.
 */
package com.velvidex.base.library.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.velvidex.base.R

class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Holds the caller's text color across the stroke pass so it can be put back for the fill
     * pass.
     */
    private var mTextColor = 0

    private var strokeEnabled = false
    private var strokeColor:Int = 0
    /**
     * Outline width in pixels from getDimension, defaulting to 1px when the attribute is absent.
     */
    private var widthStroke:Float = 0f


    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        strokeEnabled = ta.getBoolean(R.styleable.FontTextView_strokeEnabled,false)
        strokeColor =  ta.getColor(R.styleable.FontTextView_strokeTextColor,Color.WHITE)
        widthStroke = ta.getDimension(R.styleable.FontTextView_strokeTextWidth,1.0f)
        // Drops the extra font padding above and below the glyphs.
        includeFontPadding = false
        // The TypedArray must be recycled once all values are read.
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if(strokeEnabled){
            // Draw the outline in the stroke color first, then the fill in the original text color on top
            mTextColor = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeMiter = 10F
            setTextColor(strokeColor)
            paint.strokeWidth = widthStroke
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            // Resets the width so the fill pass and later draws are not widened.
            paint.strokeWidth = 0f
            // Restores the fill color, so currentTextColor is correct on the next draw.
            setTextColor(mTextColor)
            super.onDraw(canvas)
        }else{
            super.onDraw(canvas)
        }
    }

}
