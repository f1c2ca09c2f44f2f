/*
 * Copies each animation frame's value into the wave view's phase and redraws; the animator must
 * produce Float values.
 */
package widget

import android.animation.ValueAnimator
import com.nortarex.voice.wd.WaveDividerView

class WaveAnimatorListener(private val view: WaveDividerView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.phase = animation.animatedValue as Float
        view.invalidate()
    }
}
