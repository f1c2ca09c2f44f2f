/*
 * Bottom dialog that shows caller-supplied text in its title view and closes when its action
 * button is tapped.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Context
import android.os.Bundle
import app.databinding.ButtonTextBaseBinding
import widget.BottomDialog

class TranscriptDescDialog(context: Context, private val description: String) :
    BottomDialog(context) {

    private lateinit var binding: ButtonTextBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ButtonTextBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // The text is set in onCreate, so it appears once the dialog is first shown.
        binding.titleText.text = description
        binding.actionButton.setOnClickListener { dismiss() }
    }
}
