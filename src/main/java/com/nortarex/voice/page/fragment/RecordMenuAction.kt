/*
 * Handles the speaker menu choices for one recorded session. Editing speakers opens a
 * SpeakerDialog with the record's otherJson parsed as a string-to-string map, and saves it through
 * SaveOtherJsonAction. Delete asks for confirmation and hands the outcome to a
 * DialogActionListener. Rename opens a RenameDialog whose confirmed name goes to
 * RenameRecordAction. Any other menu value is ignored.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.page.fr.RealVoiceFragment
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.home.SpeakerDialog
import com.nortarex.voice.page.realtime.home.SpeakerMenuAction
import com.nortarex.voice.page.realtime.transcript.RenameDialog
import com.nortarex.voice.room.tables.DBRealtime

/**
 * Implementing the function type lets an instance be passed directly as the menu callback.
 */
internal class RecordMenuAction(
    private val fragment: RealVoiceFragment,
    private val record: DBRealtime,
) :
    (SpeakerMenuAction) -> Unit {
    override fun invoke(it: SpeakerMenuAction) {
        when (it) {
            // 编辑说话人
            SpeakerMenuAction.editSpeaker -> {
                // 编辑说话人
                SpeakerDialog(
                    fragment.requireActivity(),
                    GsonUtils.fromJson<Map<String, String>>(record.otherJson, object :
                        TypeToken<Map<String, String>>() {
                    }.type),
                    SaveOtherJsonAction(record),
                ).show()
            }
            // 删除录音
            SpeakerMenuAction.delete -> {
                val dialog = MessageDialog(fragment.requireActivity())
                // The same dialog instance is passed to the listener, along with the fragment, the
                // record and action code 2.
                dialog.showConfirm(
                    "删除当前录音",
                    "删除之后不可恢复，是否确定删除当前录音会话？",
                    "取消",
                    "确定",
                    DialogActionListener(
                        fragment,
                        dialog,
                        record,
                        2,
                    ),
                )
            }
            // 编辑重命名
            SpeakerMenuAction.editName -> {
                val dialog = RenameDialog(
                    fragment.requireActivity(),
                    record.name ?: "",
                    "重名录音会话",
                )

                // The callback is set before the dialog is shown, so the first confirmation
                // already reaches RenameRecordAction.
                dialog.onNameConfirmed = RenameRecordAction(record, fragment)

                dialog.dialog.show()
            }
            else -> {}
        }
    }
}
