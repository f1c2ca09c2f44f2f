package com.nortarex.voice.wd.voice

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.nortarex.voice.asr.UiTaskRunnable2
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * The recording dialog's level meter: bars mirrored about the middle line, from the recorder's FFT
 * frames (byte pairs of real and imaginary parts).
 */
class AudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    companion object {
        /** Set from the measured height (UiTaskRunnable2 case 17): the middle line and the least bar. */
        var halfHeight = 0
        var barHeight = 0
        private const val BARS = 32
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private var wave: ByteArray? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        post(UiTaskRunnable2(this, 17))
    }

    fun setWaveData(data: ByteArray) {
        wave = data.copyOf()
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val data = wave ?: return
        val slot = width / (BARS * 2f)
        for (i in 0 until BARS) {
            val k = 2 + i * 2
            val magnitude = if (k + 1 < data.size) hypot(data[k].toFloat(), data[k + 1].toFloat()) else 0f
            val h = max(barHeight.toFloat(), min(halfHeight.toFloat(), magnitude * halfHeight / 128f))
            val x = slot * (i * 2 + 0.5f)
            canvas.drawRect(x, halfHeight - h, x + slot, halfHeight + h, paint)
        }
    }
}
