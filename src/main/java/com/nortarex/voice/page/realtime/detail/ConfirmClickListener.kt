/*
 * Adapts a no-argument callback into a dialog button listener that ignores dialog and which.
 */
package com.nortarex.voice.page.realtime.detail

import android.content.DialogInterface

class ConfirmClickListener(private val onConfirm: () -> Unit) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirm()
    }
}
