/*
 * Maps a MoreDialog option code to an action: codes 1, 2 and anything from 4 up send a
 * SpeakerMenuAction through the dialog's callback, and 3 opens the transcript screen. Every branch
 * except a refused speaker edit dismisses the dialog.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.tools.ToastUtils

class MoreDialogClickListener(
    private val dialog: MoreDialog,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (option) {
            0 -> dialog.dismiss()
            1 -> {
                // Speaker editing needs status 1; any other status shows a toast and leaves the
                // dialog open.
                if (dialog.realtime.status != 1) {
                    ToastUtils.show2("请等待转写完成")
                } else {
                    dialog.onMoreItemClick(SpeakerMenuAction.editSpeaker)
                    dialog.dismiss()
                }
            }
            2 -> {
                dialog.onMoreItemClick(SpeakerMenuAction.editName)
                dialog.dismiss()
            }
            3 -> {
                AudioTranscriptActivity.start(dialog.context, dialog.realtime.audioUrl,
                    dialog.realtime.name, dialog.realtime)
                dialog.dismiss()
            }
            else -> {
                dialog.onMoreItemClick(SpeakerMenuAction.delete)
                dialog.dismiss()
            }
        }
    }
}
