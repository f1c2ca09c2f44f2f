/*
 * Copies each edit of the watched text into vm.contextText as the user types, while the before and
 * after callbacks do nothing.
 */
package com.nortarex.voice.page.realtime.transcript

import android.text.Editable
import android.text.TextWatcher

class TranscriptTextWatcher(
    private val activity: AudioTranscriptActivity
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.vm.contextText.set(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
