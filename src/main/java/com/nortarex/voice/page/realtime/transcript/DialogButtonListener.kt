/*
 * Click handler for the enable dialog's views: mode 0 runs the dialog's onEnableClick and then
 * closes it, and any other mode only closes it.
 */
package com.nortarex.voice.page.realtime.transcript

import android.view.View

class DialogButtonListener(
    private val dialog: EnableTranscriptDialog,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.onEnableClick()
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
