/*
 * Measures a ConstraintLayout so that its height is its width times a factor. The factor starts at
 * 1 and can be read from the first SquareView attribute at inflation, or set later through
 * setFactor. onMeasure takes the width from the incoming spec and forces an exact height spec
 * before the normal ConstraintLayout measure runs.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavavo.voice.R

class SquareConstraintLayout constructor(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs, 0, 0) {
    /**
     * Height-to-width ratio; the default of 1 gives a square.
     */
    private var factor = 1f

    init {
        // indexCount counts only the attributes set in XML, so the loop sees only attributes the
        // layout actually gives.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SquareView)
        val count = a.indexCount
        for (i in 0..<count) {
            val attr: Int = a.getIndex(i)
            // first attribute of SquareView
            if (attr == 0) {
                factor = a.getFloat(attr, factor)
            }
        }
        // The TypedArray is recycled once the factor has been read.
        a.recycle()
    }

    /**
     * 基于 ConstraintLayout 的正方形布局
     * 设置宽高比
     */

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //先获取宽的规格
        val width: Int = getDefaultSize(0, widthMeasureSpec)
        // This first measure only fixes measuredWidth (0 for an UNSPECIFIED width spec);
        // super.onMeasure replaces both sizes.
        val height: Int = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)
        // For example, a width of 300 px with factor 0.5 gives an EXACTLY spec of 150 px for the
        // height; the result is truncated toward zero.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((measuredWidth * factor).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * requestLayout makes the new ratio take effect in the next measure pass.
     */
    open fun setFactor(factor: Float) {
        this.factor = factor
        requestLayout()
    }
}
