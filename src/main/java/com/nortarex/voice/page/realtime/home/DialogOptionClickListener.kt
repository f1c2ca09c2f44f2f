/*
 * Runs the share dialog option matching an integer code, and every branch ends by dismissing the
 * dialog.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View
import com.nortarex.voice.tools.ShareHelper
import java.io.File

class DialogOptionClickListener(
    private val dialog: ShareFileDialog,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> dialog.dismiss()
            1 -> {
                // Code 1 shares the file at the record's stored audio path, passing null as the
                // second argument.
                ShareHelper.shareFile(dialog.context, null, File(dialog.dbRealtime.audioUrl))
                dialog.dismiss()
            }
            else -> {
                dialog.onShareFileClick()
                dialog.dismiss()
            }
        }
    }
}
