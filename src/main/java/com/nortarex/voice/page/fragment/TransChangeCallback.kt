/*
 * Listener that makes the owning translate fragment refresh its detection hint each time the
 * selected language changes.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.feature.LanguageSelector

class TransChangeCallback(private val owner: TranslateFragment) : LanguageSelector.OnLanguageChangedListener {

    override fun onLanguageChanged() {
        owner.refreshDetectHint()
    }

}
