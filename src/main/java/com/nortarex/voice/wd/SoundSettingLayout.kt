/*
 * Inflates the sound settings panel and keeps its buttons in step with TtsPreferences: the gender
 * buttons show the stored voice (0 or 1), and the five speed labels show the stored speed string.
 * A click writes the new value back, refreshes the selection and, for speed, calls onSpeedChanged.
 * The two switches take their start state from PrefsUtils booleans and pass changes to a
 * TtsSwitchListener built with 1 or 2. Every lookup goes through findCachedView, so the layout
 * must be inflated before any lookup.
 */
package com.nortarex.voice.wd

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavavo.voice.R
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.page.fragment.TtsSwitchListener
import com.nortarex.voice.tools.PrefsUtils

class SoundSettingLayout constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0, 0), View.OnClickListener {

    /**
     * Holds views that were found before; only non-null lookups are stored, so an id with no view
     * is searched again on every call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    fun findCachedView(id: Int): View? {
        // On the first call for an id this falls back to findViewById and caches the hit; later
        // calls return the cached view.
        return viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }
    }

    /**
     * Called only when a click changes the stored speed, with the clicked label's tag string.
     */
    var onSpeedChanged: ((speed: String) -> Unit)? = null

    init {
        // Must run first: until the layout is inflated, every lookup below returns null and the !!
        // throws.
        inflate(context, R.layout.layout_sound_setting, this)
        // The buttons show the stored state before any listener is attached, so no click handler
        // runs during setup.
        updateGenderSelection()
        findCachedView(R.id.btn_female)!!.setOnClickListener(this)
        findCachedView(R.id.btn_male)!!.setOnClickListener(this)
        findCachedView(R.id.tv_speed1)!!.setOnClickListener(this)
        findCachedView(R.id.tv_speed2)!!.setOnClickListener(this)
        findCachedView(R.id.tv_speed3)!!.setOnClickListener(this)
        findCachedView(R.id.tv_speed4)!!.setOnClickListener(this)
        findCachedView(R.id.tv_speed5)!!.setOnClickListener(this)
        // The speed labels are marked only after all five are found and wired.
        updateSpeedSelection()

        (findCachedView(R.id.checked_audoplay) as Switch).isChecked =
            PrefsUtils.getBoolean2(TtsPreferences.getInstance().context,  "bool_tts_autoplay", false)
        (findCachedView(R.id.checked_audoplay) as Switch).setOnCheckedChangeListener(
            TtsSwitchListener(
                1
            )
        )

        (findCachedView(R.id.checked_stream_tts) as Switch).isChecked =
            PrefsUtils.getBoolean2(TtsPreferences.getInstance().context,  "bool_tts_stream", false)
        (findCachedView(R.id.checked_stream_tts) as Switch).setOnCheckedChangeListener(
            TtsSwitchListener(
                2
            )
        )
    }

    /**
     * Stored value 0 selects the female button and 1 selects the male one; any other value leaves
     * both unselected.
     */
    fun updateGenderSelection() {
        val gender: Int = TtsPreferences.getInstance().getSoundPlayer()
        (findCachedView(R.id.btn_female)!! as BoldTextView).isSelected = gender == 0
        (findCachedView(R.id.btn_male)!! as BoldTextView).isSelected = gender == 1
    }

    fun updateSpeedSelection() {
        // Each label's tag is compared to the stored speed with equals, so a label is selected
        // only when its tag is a String with the same text.
        val speed: String = TtsPreferences.getInstance().getSpeed()
        (findCachedView(R.id.tv_speed1)!! as TextView).isSelected =
            speed == (findCachedView(R.id.tv_speed1)!! as TextView).getTag()
        (findCachedView(R.id.tv_speed2)!! as TextView).isSelected =
            speed == (findCachedView(R.id.tv_speed2)!! as TextView).getTag()
        (findCachedView(R.id.tv_speed3)!! as TextView).isSelected =
            speed == (findCachedView(R.id.tv_speed3)!! as TextView).getTag()
        (findCachedView(R.id.tv_speed4)!! as TextView).isSelected =
            speed == (findCachedView(R.id.tv_speed4)!! as TextView).getTag()
        (findCachedView(R.id.tv_speed5)!! as TextView).isSelected =
            speed == (findCachedView(R.id.tv_speed5)!! as TextView).getTag()
    }

    /**
     * Each branch writes only when the value differs from the stored one, so clicking the button
     * that is already selected does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.btn_male) {
            if (TtsPreferences.getInstance().getSoundPlayer() != 1) {
                TtsPreferences.getInstance().setSoundPlayer(1, false)
                updateGenderSelection()
            }
        } else if (id == R.id.btn_female) {
            if (TtsPreferences.getInstance().getSoundPlayer() != 0) {
                TtsPreferences.getInstance().setSoundPlayer(0, false)
                updateGenderSelection()
            }
        } else if (id == R.id.tv_speed1 || id == R.id.tv_speed2 || id == R.id.tv_speed3 || id == R.id.tv_speed4 || id == R.id.tv_speed5) {
            // The speed comes from the view's tag; a label with no tag, or a tag that is not a
            // String, throws here.
            val s = v!!.getTag() as String
            if (TtsPreferences.getInstance().getSpeed() != s) {
                TtsPreferences.getInstance().setSpeed(s)
                // The listener fires after the new speed is saved and before the labels are
                // refreshed.
                onSpeedChanged?.invoke(s)
                updateSpeedSelection()
            }
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
