/*
 * Makes a LinearLayout's height equal its width times a factor, which is 1 unless setFactor
 * changes it. The height is passed to the normal LinearLayout measure as an exact spec.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SquareLinearLayout : LinearLayout {
    /**
     * Height-to-width ratio; 1 means square.
     */
    private var factor = 1f

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //先获取宽的规格
        val width: Int = getDefaultSize(0, widthMeasureSpec)
        val height: Int = getDefaultSize(0, heightMeasureSpec)
        // The preliminary dimension only sets measuredWidth for the next line; the super call
        // measures again.
        setMeasuredDimension(width, height)
        // For example, a width of 120 px and factor 1 give an exact height of 120 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measuredWidth * factor).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Changing the ratio triggers a new measure and layout pass.
     */
    open fun setFactor(factor: Float) {
        this.factor = factor
        requestLayout()
    }
}
