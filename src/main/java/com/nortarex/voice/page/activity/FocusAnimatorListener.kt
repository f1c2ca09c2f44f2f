/*
 * Keeps the camera focus ring visible only while its fade runs. Start shows it, while end and
 * cancel both set it to INVISIBLE, so it keeps its layout space and margins. Cancelling before a
 * restart hides it, and the next start shows it again.
 */
package com.nortarex.voice.page.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import com.quavavo.voice.R

// 动画监听器
class FocusAnimatorListener(private val activity: CameraActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.findViewById<ImageView>(R.id.iv_focus).visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) = onAnimationCancel(animation)

    override fun onAnimationCancel(animation: Animator) {
        activity.findViewById<ImageView>(R.id.iv_focus).visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
