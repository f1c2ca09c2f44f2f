/*
 * Reads and stores a few app preferences through PrefsUtils, always using ZJApplication.instance
 * as the context.
 */
package app.settings

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.PrefsUtils

object AppSettings {

    fun getLanguageHints(): List<String> {
        val hintsString: String = PrefsUtils.getString2(
            ZJApplication.instance,
            "setting_language_hints",
            "zh,en"
        )

        // An empty stored value gives an empty list instead of one blank entry; items are split on
        // commas and not trimmed.
        return hintsString.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
    }


    fun getRealtimeTextSize(): Int {
        return PrefsUtils.getInt2(16, "kRealtimeUITextSize", ZJApplication.instance)
    }

    fun isInnerRecord(): Boolean {
        return PrefsUtils.getBoolean2(ZJApplication.instance, "kIsInnerRecord", false)
    }

    fun adjustRealtimeTextSize(delta: Int): Boolean {
        val newSize = getRealtimeTextSize() + delta
        // Only sizes in 10..40 are saved: from 16, a delta of 30 gives 46, so nothing is stored
        // and false is returned.
        return if (newSize in 10..40) {
            PrefsUtils.putInt(newSize, "kRealtimeUITextSize", ZJApplication.instance)
            true
        } else {
            false
        }
    }
}
