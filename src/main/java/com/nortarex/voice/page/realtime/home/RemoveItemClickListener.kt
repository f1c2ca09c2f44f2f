/*
 * Click handler bound to one list position. It removes that entry from the owner's languages and
 * redraws them.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View

class RemoveItemClickListener(val owner: LanguageSettingsDialog, val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val languages = owner.languages
        if (languages != null) {
            // An out-of-range position skips the removal, but the list is still redrawn.
            if (position >= 0 && position < languages.size) {
                languages.removeAt(position)
            }
            owner.populateLanguages(languages)
        }
    }

}
