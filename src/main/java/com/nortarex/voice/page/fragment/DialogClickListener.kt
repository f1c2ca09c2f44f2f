/*
 * Reacts to a message dialog's button click by clearing the fragment's cache or opening the buy
 * page, then dismissing the dialog.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.page.fr.RealVoiceFragment
import android.view.View
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.dialog.MessageDialog

class DialogClickListener(
    private val fragment: RealVoiceFragment,
    private val dialog: MessageDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Mode 0 clears the cache; every other value opens the buy page.
        when (mode) {
            0 -> {
                fragment.clearCache()
                dialog.dismiss()
            }

            else -> {
                UserManager.getInstance().openBuyPage(fragment.requireActivity(), false)
                dialog.dismiss()
            }
        }
    }
}
