/*
 * Starts or resets the scan-line animation of an image recognition screen, picked by mode. Mode 0
 * calls initView, and any other mode builds and starts an endlessly repeating animator.
 * ScanHeightUpdateListener then uses that animator to grow the scan view.
 */
package com.nortarex.voice.page.activity

import android.animation.ValueAnimator
import com.quavavo.voice.R

class ScanAnimRunnable(val activity: BaseImageRecoActivity, val mode: Int) : Runnable {
    override fun run() {
        when(mode) {
            MODE_STOP_ANIM -> {
                activity.initView()
            }
            else -> {
                // The height is read once, when the task runs, so the view must already be laid
                // out or the animation uses 0.
                val height = activity.findViewCached(R.id.scan)!!.height
                // This replaces the activity's animator reference without stopping one that may
                // already be running.
                activity.animator = ValueAnimator.ofFloat(0.0f,1.0f)
                activity.animator?.duration = 2000
                // Each cycle takes 2 s and starts again from 0, so the scan line sweeps in one
                // direction only.
                activity.animator?.repeatCount = ValueAnimator.INFINITE
                activity.animator?.repeatMode = ValueAnimator.RESTART
                activity.animator?.addUpdateListener(ScanHeightUpdateListener(activity, height))
                activity.animator?.start()
            }
        }
    }

    companion object {
        const val MODE_STOP_ANIM = 0
        const val MODE_START_ANIM = 1
    }
}
