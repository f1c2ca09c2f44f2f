/*
 * Sets the scan view's height to the animated fraction of a height captured when the animation
 * started.
 */
package com.nortarex.voice.page.activity

import android.animation.ValueAnimator
import com.quavavo.voice.R

class ScanHeightUpdateListener(val activity: BaseImageRecoActivity,
                               val height: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val v = animation.animatedValue as Float
        val params = activity.findViewCached(R.id.scan)!!.layoutParams
        // With height 800 and v 0.25 the view becomes 200 px tall. The base stays fixed, so the
        // view does not shrink a little more each frame.
        params.height = (height * v).toInt()
        activity.findViewCached(R.id.scan)!!.layoutParams = params
    }
}
