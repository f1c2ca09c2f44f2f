/*
 * Turns a chosen menu action into the matching dialog for one record: a speaker editor built from
 * the record's otherJson, a rename dialog, or a delete confirmation. Any other action does
 * nothing. The activity and record are fixed when the handler is built, so each record needs its
 * own handler.
 */
package com.nortarex.voice.page.realtime.home

import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.transcript.RenameDialog
import com.nortarex.voice.room.tables.DBRealtime

class RecordMenuHandler(
    private val activity: HistoryActivity,
    private val record: DBRealtime
) : (SpeakerMenuAction) -> Unit {
    override fun invoke(action: SpeakerMenuAction) {

        when (action) {

            SpeakerMenuAction.editSpeaker -> {

                // The anonymous TypeToken subclass keeps the generic Map<String, String> type, so
                // Gson can parse otherJson into a map of strings.
                val mapType = object : com.google.gson.reflect.TypeToken<Map<String, String>>() {}.type

                val speakerList: Map<String, String> =
                    GsonUtils.fromJson(record.otherJson, mapType)

                val dialog = SpeakerDialog(
                    activity,
                    speakerList,
                    SaveResultLambda(record)   // Lambda
                )

                dialog.show()
            }

            SpeakerMenuAction.editName -> {
                // Elvis 运算符 ?: 等价于：val name = record.name; val initialValue = name ?: ""
                val name = record.name
                val initialValue = name ?: ""

                val renameDialog = RenameDialog(activity, initialValue, "重名录音会话")
                // 此时，renameDialog 是 RenameDialog 的实例，可以访问它的所有属性
                renameDialog.onNameConfirmed = RenameRecordHandler(record, activity)

                renameDialog.dialog.show()
            }

            SpeakerMenuAction.delete -> {


                val messageDialog = MessageDialog(activity)
                // The listener receives the activity, the dialog, the record and the code 5 and
                // acts on the confirm button.
                messageDialog.showConfirm(
                    "删除当前录音",
                    "删除之后不可恢复，是否确定删除当前录音会话？",
                    "取消",
                    "确定",
                    DialogActionListener(activity, messageDialog, record, 5)

                )


            }

            else -> {
            }
        }
    }
}
