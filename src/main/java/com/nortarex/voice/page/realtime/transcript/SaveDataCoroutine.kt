/*
 * Builds a realtime session record from the view model's state, saves it with a copied audio file,
 * then closes the screen. SaveDataCoroutine.run derives the title, mode, language codes and
 * duration, then hands the record to SaveRecordCoroutine on the IO dispatcher. Only after that
 * insert returns does it dismiss the injector, flag RealVoiceFragment for refresh, show a toast
 * and emit Closed.
 */
package com.nortarex.voice.page.realtime.transcript

import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.ToastUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDataCoroutine(
    private val viewModel: RealtimeTranscriptViewModel,
    private val transcriptionId: String
) {

    /**
     * The steps after withContext run back on the caller's dispatcher, so the UI updates do not
     * happen on IO.
     */
    suspend fun run() {
        val isTranslate = viewModel.translateEnabled.value == true
        val typeText = if (isTranslate) "翻译" else "转录"
        // Minute resolution means two saves in the same minute with the same mode get identical
        // titles.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.getDefault())
        val currentDate = sdf.format(Date())
        val title = typeText + "-" + currentDate

        val now = System.currentTimeMillis()
        // Translate off gives TYPE_TRANSCRIPT; translate on gives TYPE_TRANS_TWO without a target
        // language and TYPE_TRANS_ONE with one.
        val realtimeType = if (viewModel.translateEnabled.value != true) {
            RealtimeMode.TYPE_TRANSCRIPT
        } else {
            if (viewModel.targetLanguage == null) {
                RealtimeMode.TYPE_TRANS_TWO
            } else {
                RealtimeMode.TYPE_TRANS_ONE
            }
        }
        val finalAudioFilePath = viewModel.audioFilePath.value
        // The original code is kept only in the TYPE_TRANS_TWO case, read from the existing
        // realtimeRecord.
        val originalCode = if (viewModel.translateEnabled.value == true && viewModel.targetLanguage == null) {
            viewModel.realtimeRecord?.originalCode
        } else {
            null
        }
        // A null duration is stored as 0.
        val audioDuration = viewModel.durationMs?.toLong() ?: 0L
        val translationCode = if (viewModel.translateEnabled.value == true) {
            // The target language's code wins; without one, the code falls back to the existing
            // record's translationCode.
            viewModel.targetLanguage?.code ?: viewModel.realtimeRecord?.translationCode
        } else {
            null
        }
        // The audioUrl given here is replaced by SaveRecordCoroutine with the copied file's path
        // or null.
        val dbRealtime = DBRealtime(
            name = title,
            type = realtimeType,
            createTime = now,
            taskId = transcriptionId,
            originalCode = originalCode,
            translationCode = translationCode,
            audioUrl = finalAudioFilePath,
            status = 0,
            duration = audioDuration
        )

        withContext(Dispatchers.IO) {
            SaveRecordCoroutine(viewModel, dbRealtime).run()
        }
        viewModel.injector?.dismiss()
        RealVoiceFragment.needRefresh = true
        ToastUtils.show2("转写任务创建完成")
        viewModel.uiEvent.value = RealtimeTranscriptViewModel.UiEvent.Closed
    }

    class SaveRecordCoroutine(
        private val viewModel: RealtimeTranscriptViewModel,
        private val record: DBRealtime
    ) {

        /**
         * Returns the inserted row id, which SaveDataCoroutine.run does not use.
         */
        suspend fun run(): Long {
            var audioUrl: String? = null
            try {
                // A null path becomes an empty File that does not exist, so nothing is copied and
                // audioUrl stays null.
                val src = File(viewModel.audioFilePath.value ?: "")
                if (src.exists()) {
                    val extension = src.name.substringAfterLast(".", "")
                    // For example, "rec.m4a" becomes "<millis>.m4a", and a name without a dot
                    // keeps no extension.
                    val newAudioName = if (extension.isNotEmpty()) {
                        "${System.currentTimeMillis()}.$extension"
                    } else {
                        "${System.currentTimeMillis()}"
                    }
                    val dest = File(AppDirs.getRealtimeDir(), newAudioName)
                    // copyTo throws if dest already exists; the catch below then leaves audioUrl
                    // null.
                    src.copyTo(dest)
                    audioUrl = dest.absolutePath
                }
            } catch (e: Exception) {
                // A failed copy leaves the record without an audio file
            }

            record.audioUrl = audioUrl
            val realtimeId = DatabaseManager.getInstance().database.realtimeDao().insert(record)
            return realtimeId
        }
    }
}
