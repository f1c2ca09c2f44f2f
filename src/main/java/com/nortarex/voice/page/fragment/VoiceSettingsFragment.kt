/*
 * Guide page for text-to-speech settings: voice gender, speaking speed and autoplay. The gender
 * buttons map to sound player 0 (female) and 1 (male). Each speed TextView carries its rate string
 * in its tag. A click writes to TtsPreferences only when the value actually changes, then
 * re-highlights from the stored value rather than from the clicked view. The autoplay switch is
 * seeded from "bool_tts_autoplay"; btn_open marks the StartActivity guide as finished and launches
 * home.
 */
package com.nortarex.voice.page.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import ui.base.BaseFragment
import com.quavavo.voice.R
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.ui.StartActivity
import com.nortarex.voice.wd.BoldTextView

class VoiceSettingsFragment : BaseFragment(), View.OnClickListener {

    /**
     * Reads the stored value, so 0 or 1 selects exactly one button, and any other value leaves
     * both unselected.
     */
    fun updateGenderSelection() {
        val currentSelection = TtsPreferences.getInstance().getSoundPlayer()
        requireView().findViewById<BoldTextView>(R.id.btn_female).isSelected = currentSelection == 0
        requireView().findViewById<BoldTextView>(R.id.btn_male).isSelected = currentSelection == 1
    }

    fun updateSpeedSelection() {
        val currentSpeed = TtsPreferences.getInstance().getSpeed()
        
        // Captures currentSpeed, which is read once for all five views.
        fun applyHighlight(viewId: Int) {
            val tv = requireView().findViewById<TextView>(viewId)
            // Compares with equals, so a view with no tag, or a tag that is not an equal String,
            // is never selected.
            tv.isSelected = tv.tag == currentSpeed
        }
        
        applyHighlight(R.id.tv_speed1)
        applyHighlight(R.id.tv_speed2)
        applyHighlight(R.id.tv_speed3)
        applyHighlight(R.id.tv_speed4)
        applyHighlight(R.id.tv_speed5)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_male -> {
                // Skipping an unchanged choice avoids rewriting the preference and redrawing.
                if (TtsPreferences.getInstance().getSoundPlayer() != 1) {
                    TtsPreferences.getInstance().setSoundPlayer(1, true)
                    updateGenderSelection()
                }
            }
            R.id.btn_female -> {
                if (TtsPreferences.getInstance().getSoundPlayer() != 0) {
                    TtsPreferences.getInstance().setSoundPlayer(0, true)
                    updateGenderSelection()
                }
            }
            R.id.tv_speed1, R.id.tv_speed2, R.id.tv_speed3, R.id.tv_speed4, R.id.tv_speed5 -> {
                // Throws if a speed view has no tag or a tag that is not a String.
                val rate = v.tag as String
                if (TtsPreferences.getInstance().getSpeed() != rate) {
                    TtsPreferences.getInstance().setSpeed(rate)
                    updateSpeedSelection()
                }
            }
            R.id.btn_open -> {
                (activity as StartActivity).let {
                    it.guideFinished = true
                    it.launchHome()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide_voice, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Highlights are rebuilt from preferences on every view creation, so returning to this
        // page shows the stored choices.
        updateGenderSelection()
        requireView().findViewById<BoldTextView>(R.id.btn_female).setOnClickListener(this)
        requireView().findViewById<BoldTextView>(R.id.btn_male).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.tv_speed1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_speed2).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_speed3).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_speed4).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_speed5).setOnClickListener(this)

        updateSpeedSelection()

        val autoplayState = PrefsUtils.getBoolean2(TtsPreferences.getInstance().context, "bool_tts_autoplay", false)
        requireView().findViewById<Switch>(R.id.checked_audoplay).isChecked = autoplayState
        // The listener is attached after isChecked is seeded, so setting the initial state does
        // not trigger it.
        requireView().findViewById<Switch>(R.id.checked_audoplay).setOnCheckedChangeListener(TtsSwitchListener(0))

        requireView().findViewById<BoldTextView>(R.id.btn_open).setOnClickListener(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
