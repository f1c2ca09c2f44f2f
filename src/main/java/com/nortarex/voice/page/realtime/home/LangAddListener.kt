/*
 * Handles a code picked in the language search dialog. It appends the matching language to the
 * owner's list unless that code is already present, then asks the owner to redraw its languages.
 */
package com.nortarex.voice.page.realtime.home

import com.nortarex.voice.page.dialog.LanguageSearchDialog
import com.nortarex.voice.tools.VoiceLanguages

class LangAddListener(val owner: LanguageSettingsDialog) : LanguageSearchDialog.LanguageCodeListener {

    override fun onCodeChosen(code: String) {
        // The !! throws if getLanguage returns null for the chosen code.
        val langZj = VoiceLanguages.getLanguage(10086, code)!!
        val current = owner.languages
        val languages = current ?: ArrayList()
        // Add the chosen language only if no entry with the same code exists
        val exist = languages.any {
            it.code == langZj.code
        }
        if (!exist) {
            languages.add(langZj)
        }
        owner.populateLanguages(current)
    }

}
