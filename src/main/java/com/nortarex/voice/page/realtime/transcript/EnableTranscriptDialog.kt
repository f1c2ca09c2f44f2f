/*
 * Bottom dialog with one enable action. Tapping the title text runs onEnableClick and closes the
 * dialog, and tapping the icon only closes it.
 */
package com.nortarex.voice.page.realtime.transcript

import com.quavavo.voice.R

import android.content.Context
import android.os.Bundle
import app.databinding.ConstraintBindingBase
import widget.BottomDialog

class EnableTranscriptDialog(
    context: Context,
    val onEnableClick: () -> Unit
) : BottomDialog(context, R.style.TranscriptBottomDialog) {

    /**
     * Set in onCreate, so it is valid only after the dialog has been created.
     */
    private lateinit var binding: ConstraintBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintBindingBase.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleText.setOnClickListener(DialogButtonListener(this, 0))
        binding.iconView.setOnClickListener(DialogButtonListener(this, 1))
    }

    override fun show() {
        super.show()
        // The dim amount is set after super.show(), so the screen behind the dialog is not
        // darkened.
        window?.setDimAmount(0f)
    }
}
