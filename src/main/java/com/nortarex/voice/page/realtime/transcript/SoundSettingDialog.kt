/*
 * Bottom dialog hosting the soundSettings view. It can hide that view's TTS-related rows, forwards
 * speed changes to the caller's callback, and closes when the sound icon is tapped.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavavo.voice.R
import app.databinding.SoundSettingBinding
import widget.BottomDialog

class SoundSettingDialog(
    context: Context,
    private val hideTtsSettings: Boolean = true,
    private val onSpeedChanged: (String) -> Unit
) : BottomDialog(context) {
    private lateinit var binding: SoundSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SoundSettingBinding.inflate(layoutInflater)

        // With the default of true, five views inside soundSettings are hidden before the layout
        // is attached, so they never appear.
        if (hideTtsSettings) {
            binding.soundSettings.findViewById<TextView>(R.id.tv_auto_tts).visibility = View.GONE
            binding.soundSettings.findViewById<ConstraintLayout>(R.id.btn_autoplay).visibility = View.GONE
            binding.soundSettings.findViewById<TextView>(R.id.tv_tts_desc).visibility = View.GONE
            binding.soundSettings.findViewById<TextView>(R.id.tv_stream_tts).visibility = View.GONE
            binding.soundSettings.findViewById<ConstraintLayout>(R.id.btn_stream_tts).visibility = View.GONE
        }

        setContentView(binding.root)
        // Speed changes reported by soundSettings reach the caller's onSpeedChanged as a String.
        binding.soundSettings.onSpeedChanged = onSpeedChanged

        binding.soundIcon.setOnClickListener {
            dismiss()
        }
    }
}
