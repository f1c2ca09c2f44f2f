/*
 * Opens the dialog for the speaker menu item that was picked on the transcript detail screen,
 * using the record currently held in the activity's view model. Rename sends the confirmed name to
 * RenameFunction. Speaker editing parses the record's otherJson into a string map for
 * SpeakerDialog, with SaveResultFunction as its callback. Delete shows a confirmation dialog that
 * hands the record to DialogActionListener with code 4.
 */
package com.nortarex.voice.page.realtime.detail

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.home.SpeakerDialog
import com.nortarex.voice.page.realtime.home.SpeakerMenuAction
import com.nortarex.voice.page.realtime.transcript.RenameDialog

class DetailMenuAction(val activity: TranscriptDetailActivity) : (SpeakerMenuAction) -> Unit {
    override fun invoke(menu: SpeakerMenuAction) {
        // The record is read when the menu is used, so each dialog gets the flow's latest value
        // and not the one the screen opened with.
        val dbRecord = activity.detailViewModel.record.value
        when(menu){
            SpeakerMenuAction.editName -> {
                RenameDialog(activity, dbRecord.name ?: "", "重名录音会话").apply {
                    onNameConfirmed = RenameFunction(activity)
                }.dialog.show()
            }
            SpeakerMenuAction.editSpeaker -> {
                SpeakerDialog(
                    activity,
                    GsonUtils.fromJson<Map<String, String>>(
                        dbRecord.otherJson,
                        object : TypeToken<Map<String, String>>() {}.type,
                    ),
                    SaveResultFunction(activity)
                ).show()
            }
            SpeakerMenuAction.delete -> {
                val messageDialog = MessageDialog(activity)
                messageDialog.showConfirm(
                    "删除当前录音",
                    "删除之后不可恢复，是否确定删除当前录音会话？",
                    "取消",
                    "确定",
                    DialogActionListener(activity, messageDialog, dbRecord, 4)
                )
            }
            else -> {}
        }
    }
}
