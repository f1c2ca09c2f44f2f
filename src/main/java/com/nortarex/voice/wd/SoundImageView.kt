/*
 * An image view that shows TTS playback state. resetState restores the view to idle: enabled, no
 * rotation, and the drawable it was built with. It also cancels any Animator kept in its tag.
 * stopPlay stops the TTS engine only when VoicePlayer's current view is this one, and detaching
 * from the window resets the view.
 */
package com.nortarex.voice.wd

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.nortarex.voice.feature.TtsManager
import com.nortarex.voice.feature.VoicePlayer

class SoundImageView @JvmOverloads constructor(context: Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Captures the drawable present at construction, such as one set in XML, to restore later.
     */
    private val idleDrawable: Drawable? = drawable

    fun resetState() {
        this.isEnabled = true
        clearAnimation()
        setImageDrawable(idleDrawable)
        // A non-null tag is cast to Animator, so a tag of any other type throws ClassCastException
        // here.
        if (getTag() != null) {
            (getTag() as Animator).cancel()
        }
        rotation = 0f
    }

    fun stopFrameAnimation() {
        if (drawable is AnimationDrawable) {
            (drawable as AnimationDrawable).apply {
                // Going back to frame 0 before stopping leaves the first frame showing.
                selectDrawable(0)
                stop()
            }
        }
    }

    /** Stops the TTS playback this view is showing, if any, and its frame animation. */
    fun stopPlay() {
        // Identity comparison, so only the view that owns the current playback stops the TTS
        // engine.
        if (VoicePlayer.instance?.currentView === this) {
            TtsManager.getInstance().stopPlaying()
        }
        stopFrameAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetState()
        // resetState has already put back the idle drawable, so this stops frames only if that
        // drawable is itself an AnimationDrawable.
        stopFrameAnimation()
    }
}
