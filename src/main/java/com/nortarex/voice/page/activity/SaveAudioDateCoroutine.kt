/*
 * Converts an imported audio file to PCM and opens the transcription screen for the result,
 * showing a toast if anything fails.
 */
package com.nortarex.voice.page.activity

import android.net.Uri
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.tools.ImportAudioCoroutine
import com.nortarex.voice.tools.ToastUtils

// 导入音频文件并打开转写页面
suspend fun saveAudioDate(activity: HomeActivity, uri: Uri) {
    try {
        // The import object is called as a function; a null result opens nothing and shows no
        // message.
        val outputPcm = ImportAudioCoroutine(activity, uri)()

        outputPcm?.let { AudioTranscriptActivity.start(activity, it.absolutePath, it.name) }
    } catch (e: Exception) {
        // Any exception from the import or from starting the screen is logged and shown to the
        // user as an import failure.
        e.printStackTrace()
        ToastUtils.show2("导入失败，请重试")
    }
}
