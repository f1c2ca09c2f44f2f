/*
 * Draws a sine wave across the view's middle. The area below the wave is filled with a light
 * vertical gradient and a blue line is drawn along the wave. onSizeChanged sets the baseline and
 * the gradient, and onDraw rebuilds the wave path from phase each frame. Once startAnimation runs,
 * an endless linear animator moves phase through one wavelength every 2 seconds and redraws, so
 * the wave scrolls.
 */
package com.nortarex.voice.wd

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.sin

class WaveDividerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(
    context, attrs
) {
    /**
     * One path object is reset and rebuilt on each draw.
     */
    private val wavePath = Path()
    /**
     * This paint has no shader until onSizeChanged sets the gradient.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.parseColor("#2F6BFF")
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    private val amplitude = 6f * resources.displayMetrics.density     // vertical half-height
    private val wavelength = 200f * resources.displayMetrics.density // horizontal wavelength

    /**
     * Horizontal offset of the wave in pixels; the animator keeps it within 0 to wavelength.
     */
    var phase: Float = 0f
    /**
     * Vertical centre of the wave, set to half the height.
     */
    private var baseline: Float = 0f

    private var animator: ValueAnimator? = null

    /** The running wave animation, if started. */
    val waveAnimator: ValueAnimator? get() = animator
    /**
     * Same as startAnimation.
     */
    fun startWave() = startAnimation()

    fun startAnimation() {
        // A running animator is cancelled first, so only one animator drives phase.
        animator?.cancel()
        // The phase runs over exactly one period of the sine, so the jump from wavelength back to
        // 0 looks seamless.
        animator = ValueAnimator.ofFloat(0f, wavelength).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // advance the wave phase and redraw
            addUpdateListener { animation ->
                phase = animation.animatedValue as Float
                // Each animation frame redraws the view with the new phase.
                invalidate()
            }
        }
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Hide above wave: clear full canvas first
        canvas.drawColor(Color.WHITE)

        // Build sine path
        wavePath.reset()
        // The wave is drawn as straight segments 5 px apart.
        val stepX = 5f // polyline step
        val width = width
        var x = 0f
        // Points are placed at 0, 5, 10 … up to width; for a width of 103 the last point is at x =
        // 100.
        while (x <= width) {
            // When x + phase is a quarter wavelength the sine is 1 and y = baseline + amplitude,
            // the lowest point, since screen y grows downward.
            val y = baseline + amplitude * sin(((x + phase) * 2f * Math.PI / wavelength)).toFloat()
            // The first point starts the path, and every later point adds a line to it.
            if (x == 0f) wavePath.moveTo(x, y) else wavePath.lineTo(x, y)
            x += stepX
        }
        // Fill area below wave to bottom
        val fillPath = Path(wavePath)
        // The fill path copies the wave, then runs to the bottom-right and bottom-left corners,
        // and close() returns it to the first wave point.
        fillPath.lineTo(getWidth().toFloat(), getHeight().toFloat())
        fillPath.lineTo(0f, getHeight().toFloat())
        fillPath.close()
        // The fill is drawn before the stroke, so the line stays visible on top.
        canvas.drawPath(fillPath, fillPaint)

        // Wave stroke on top
        canvas.drawPath(wavePath, strokePaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The wave is centred on half the height, so it spans baseline ± amplitude.
        baseline = h * 0.5f
        // The gradient runs from the baseline to the bottom; CLAMP gives the start colour to the
        // crests above the baseline.
        val grad = LinearGradient(
            0f, baseline, 0f, h.toFloat(),
            Color.parseColor("#DDE7FF"), Color.parseColor("#FFFFFF"), Shader.TileMode.CLAMP
        )
        fillPaint.shader = grad
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
