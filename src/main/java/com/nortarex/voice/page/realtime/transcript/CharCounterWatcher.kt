/*
 * Shows the current text length as "length/30" in the given TextView after each edit; the other
 * two callbacks do nothing.
 */
package com.nortarex.voice.page.realtime.transcript

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 字符计数TextWatcher，用于更新字数显示
 */
internal class CharCounterWatcher(private val counterView: TextView) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as 0; seven characters display "7/30".
        val length = s?.length ?: 0
        counterView.text = "$length/30"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
