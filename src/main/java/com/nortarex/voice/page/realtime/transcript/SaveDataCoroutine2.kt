/*
 * Saves a finished realtime session. On the IO dispatcher it writes the controller's paragraphs to
 * a JSON file named by the current millisecond, reads the audio path and duration, resets the
 * controller, then builds a DBRealtime row and inserts it. Back on the caller's context it opens
 * the detail screen, resets the service's controller, and finishes the activity.
 */
package com.nortarex.voice.page.realtime.transcript

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.nortarex.voice.asr.AudioTranscriptionController
import com.nortarex.voice.asr.AudioTranscriptionService
import com.nortarex.voice.asr.TranscriptionServiceClient
import com.nortarex.voice.page.realtime.detail.TranscriptDetailActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import com.nortarex.voice.tools.AppDirs
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDataCoroutine2(private val activity: TranscriptActivity, private val name: String) {
    suspend fun saveData() {
        val realtime = withContext(Dispatchers.IO) {
            val controller: AudioTranscriptionController = activity.transcriptionService.controller
            val paragraphs: List<TranscriptionParagraph> = controller.paragraphs
            val newBuilder = GsonBuilder()
            // Only fields marked @Expose go into the saved JSON.
            newBuilder.excludeFieldsWithoutExposeAnnotation()
            val gson = newBuilder.create()
            val json = gson.toJson(paragraphs)
            val dataPath = File(AppDirs.getRealtimeDir(), "${System.currentTimeMillis()}.json")
            // If a file with the same millisecond name already exists, it is deleted and replaced.
            if (dataPath.exists()) {
                dataPath.delete()
            }
            dataPath.createNewFile()
            FileIOUtils.writeFileFromString(dataPath, json)
            val dataUrl = dataPath.absolutePath
            val audioFile: File? = controller.audioFile
            val audioUrl = audioFile?.absolutePath
            val duration = controller.mp3Encoder.getDurationMs().toLong()
            // Paragraphs, audio file and duration are read before this reset. The config is read
            // after it, so config must still be non-null here or the !! throws.
            controller.reset(false)
            val realtime = DBRealtime().apply {
                this.name = this@SaveDataCoroutine2.name
                diarization = if (controller.config!!.enableSpeakerDiarization) 1 else 0
                createTime = System.currentTimeMillis()
                this.duration = duration
                originalCode = controller.config!!.fromLang
                translationCode = controller.config!!.toLang
                status = 1
                type = controller.config!!.translateType
                this@apply.audioUrl = audioUrl
                this@apply.dataUrl = dataUrl
                val sb = StringBuilder()
                // Appending stops once the preview passes 100 characters, then take(100) cuts it.
                // For example, three 60-character paragraphs give 60, then 120 with the third
                // skipped, so the first 100 are kept.
                paragraphs.forEach { if (sb.length <= 100) sb.append(it.originText) }
                this.originalText = sb.toString().take(100)
                if (controller.config!!.enableSpeakerDiarization) {
                    // Null and empty speakers are dropped and duplicates removed in sorted order.
                    // Speakers "2","1","2" become {"1":"","2":""}.
                    val speakerList = paragraphs.mapNotNull { it.speaker }.filter { it.isNotEmpty() }.toSortedSet()
                    otherJson = GsonUtils.toJson(speakerList.associateWith { "" })
                }
            }
            // The id returned by the insert is stored on the row before it is passed to the detail
            // screen.
            realtime.id = DatabaseManager.getInstance().database.realtimeDao().insert(realtime)
            realtime
        }
        // Runs only after the IO block has finished.
        TranscriptDetailActivity.start(activity, realtime, false)
        val service: AudioTranscriptionService? = TranscriptionServiceClient.getInstance().service
        service?.controller?.reset(false)
        activity.finish()
    }
}
