/*
 * Loads a transcript record into the view model's state: it publishes the name and duration,
 * downloads the JSON from the server when a record with status 1 has no local file, parses the
 * paragraphs off the main thread, then loads speaker names and the summary. Any failure emits a
 * message on seekEvents and stops. A newly downloaded path is saved back, with preview text, only
 * after parsing succeeded.
 */
package com.nortarex.voice.page.realtime.detail

import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.page.realtime.detail.util.TranscriptJsonParser
import java.io.File
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun TranscriptDetailViewModel.loadData() {
    try {
        var record = recordState.value
        nameState.value = record.name ?: ""
        // Durations below 1 are raised to 1.0; 0 yields 1.0, and 42 yields 42.0.
        val d = if (record.duration < 1) 1.0 else record.duration.toDouble()
        durationState.value = d

        var needSaveDataUrl = false
        if (record.dataUrl.isNullOrEmpty() && record.status == 1) {
            val remoteJson = record.dataServerUrl
            if (!remoteJson.isNullOrEmpty()) {
                // The millisecond timestamp gives each download its own file under realtimePath2.
                val localPath = repository.realtimePath2 + "/" + System.currentTimeMillis() + ".json"
                val ok = repository.downloadTranscriptJson(remoteJson, localPath)
                if (!ok) {
                    seekEvents.emit("加载失败，请稍后重试")
                    return
                }
                record = record.copy(dataUrl = localPath)
                needSaveDataUrl = true
            }
        }

        if (record.dataUrl.isNullOrEmpty()) {
            seekEvents.emit("转写数据不存在")
            return
        }
        val jsonFile = File(record.dataUrl)
        if (!jsonFile.exists()) {
            seekEvents.emit("转写文件不存在")
            return
        }

        val list = withContext(Dispatchers.IO) { TranscriptJsonParser.parseParagraphs(jsonFile) }
        paragraphsState.value = list

        parseSpeakerNames(record.otherJson)
        loadSummary(record.summaryUrl)

        enabledState.value = false

        if (needSaveDataUrl) {
            record.originalText = buildPreviewText()
            recordState.value = record
            repository.updateDataUrl(record)
        }
    } catch (e: Exception) {
        LogUtils.d("load error", e)
        seekEvents.emit(e.message ?: "加载失败")
    }
}
