/*
 * Input filter that removes every carriage return and line feed from typed or pasted text, so
 * "a\nb" becomes "ab".
 */
package com.nortarex.voice.page.realtime.transcript

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class NewlineFilter() : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val out = SpannableStringBuilder(source, start, end)
        // Walking from the end keeps the lower indices valid after each deletion.
        for (i in out.length - 1 downTo 0) {
            if (out[i] == '\r' || out[i] == '\n') out.delete(i, i + 1)
        }
        return out
    }
}
