/*
 * Keeps an ImageView's height at its measured width times a factor, with a default of 1 (square).
 * No XML attribute is read here; the factor changes only through setFactor.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView : AppCompatImageView {
    /**
     * Ratio applied to the measured width to get the height.
     */
    private var factor = 1f

    /**
     * Each constructor asserts a non-null context with !!, so a null context throws before the
     * view is created.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(
        context!!, attrs
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    )

    /**
     * 基于ImageView的正方形布局
     * 设置宽高比
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //先获取宽的规格
        val width: Int = getDefaultSize(0, widthMeasureSpec)
        val height: Int = getDefaultSize(0, heightMeasureSpec)
        // measuredWidth here is the size from the width spec, or 0 when that spec is UNSPECIFIED;
        // the height is worked out from it.
        setMeasuredDimension(width, height)
        // An image view 200 px wide with factor 1.5 is given an exact height of 300 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measuredWidth * factor).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Stores the ratio and asks for a new layout so the height is measured again.
     */
    open fun setFactor(factor: Float) {
        this.factor = factor
        requestLayout()
    }
}
