/*
 * Forces a RelativeLayout's height to be its measured width times a factor. The factor starts at 1
 * and is a public property, and setFactor also requests layout. Measuring fixes the width from the
 * spec and passes an exact height spec to the normal RelativeLayout measure.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SquareRelativeLayout : RelativeLayout {
    /**
     * The setter's JVM name is changed so that it does not clash with setFactor(Float) below;
     * assigning the property directly does not request a layout.
     */
    @set:JvmName("assignFactor") var factor: Float = 1f

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 基于RelativeLayout的正方形布局
     * 设置宽高比
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //先获取宽的规格
        val width: Int = getDefaultSize(0, widthMeasureSpec)
        val height: Int = getDefaultSize(0, heightMeasureSpec)
        // Sets measuredWidth for the height calculation; the RelativeLayout measure below
        // overwrites both values.
        setMeasuredDimension(width, height)
        // A width of 400 px with factor 0.75 gives an exact height of 300 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measuredWidth * factor).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Use this instead of assigning the property when the new ratio should show at once.
     */
    open fun setFactor(factor: Float) {
        this.factor = factor
        requestLayout()
    }
}
