/*
 * Handles the speaker dialog's buttons: action 0 closes it, and any other value validates every
 * name and refreshes the list to show errors; only when all names are non-blank does it pass a
 * trimmed id-to-name map to onSave and close.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View

class SpeakerDialogClickListener(private val dialog: SpeakerDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                var hasEmpty = false
                // Every item is visited, so all blank names are flagged at once and flags left
                // from earlier attempts are cleared.
                dialog.items.forEach { item ->
                    if (item.name.trim().isEmpty()) {
                        item.hasError = true
                        hasEmpty = true
                    } else {
                        item.hasError = false
                    }
                }
                dialog.adapter.notifyDataSetChanged()

                if (!hasEmpty) {
                    val map = mutableMapOf<String, String>()
                    dialog.items.forEach {
                        map[it.speakerId] = it.name.trim()
                    }
                    dialog.onSave(map)
                    dialog.dismiss()
                }
            }
        }
    }
}
