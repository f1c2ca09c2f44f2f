/*
 * Draws a crop overlay on top of other content. It dims the whole view, erases the area inside
 * cropRect, puts a white "+" in the middle of that area and outlines only its four corners. The
 * rectangle comes from setCropRect. Because the setter does not call invalidate, the caller must
 * redraw the view before the new rectangle shows.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.quavavo.voice.R

class CropWordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var cropRect: RectF = RectF()
    /**
     * Length in pixels of each corner stroke, along both the horizontal and the vertical edge.
     */
    private val handleSize: Int = resources.getDimensionPixelSize(R.dimen.dp_12)
    private val linePaint = Paint()
    fun setCropRect(cropRect: RectF) {
        this.cropRect = cropRect
    }

    init {
        // 设置绘制线条的 Paint
        linePaint.isAntiAlias = true
        linePaint.color = Color.WHITE
        linePaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.dp_1).toFloat()
        linePaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制半透明的背景
        val backgroundPaint = Paint().apply {
            // The paint's default color is opaque black, so alpha 140 of 255 gives a
            // semi-transparent dark layer.
            alpha = 140
        }
        canvas.drawPaint(backgroundPaint)

        // 绘制裁剪区域
        val clearPaint = Paint().apply {
            // CLEAR erases the pixels inside cropRect, which removes the dimming there.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            style = Paint.Style.FILL
            color = Color.WHITE
        }
        val borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.TRANSPARENT
            strokeWidth = 4f
        }
        canvas.drawRect(RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom), clearPaint)
        canvas.drawRect(cropRect, borderPaint)

        // 绘制文字
        val backgroundPaint2 = Paint().apply {
            color = Color.WHITE
            textSize = 50f
        }

        // 计算文本居中的位置
        val textBounds = Rect()
        backgroundPaint2.getTextBounds("+", 0, "+".length, textBounds)
        // The "+" is centred across the full view width but within cropRect vertically. For
        // example, with top 100, bottom 300 and a glyph height of 30, textY = (200 + 30) / 2 + 100
        // = 215. That is the baseline, so the glyph spans about 185 to 215.
        val textX = (width - textBounds.width()) / 2f
        val textY = (cropRect.bottom - cropRect.top + textBounds.height()) / 2 + cropRect.top
        canvas.drawText("+", textX, textY, backgroundPaint2)

        // 绘制裁剪框的四个角并使裁剪框的边框线只显示在角落区域
        val leftX = cropRect.left - 0
        val topX = cropRect.left + handleSize
        canvas.drawLine(leftX, cropRect.top, topX, cropRect.top, linePaint)
        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.top + handleSize, linePaint)

        val rightX = cropRect.right + 0
        val rightHandleStart = cropRect.right - handleSize
        canvas.drawLine(rightX, cropRect.top, rightHandleStart, cropRect.top, linePaint)
        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.top + handleSize, linePaint)
        // The bottom corners mirror the top ones, with the vertical strokes going up from the
        // bottom edge.
        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.left, cropRect.bottom - handleSize, linePaint)
        canvas.drawLine(leftX, cropRect.bottom, topX, cropRect.bottom, linePaint)
        canvas.drawLine(rightX, cropRect.bottom, rightHandleStart, cropRect.bottom, linePaint)
        canvas.drawLine(cropRect.right, cropRect.bottom, cropRect.right, cropRect.bottom - handleSize, linePaint)
    }
}
