package com.nortarex.voice.page.realtime.transcript

import android.text.InputFilter
import android.text.Spanned

/**
 * Strips CR and LF, so pasted multi-line text joins into one line. For example, "ab\r\ncd" becomes
 * "abcd".
 */
class NewlineFilter() : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        return source.replace(Regex("[\r\n]"), "")
    }
}
