/*
 * Provides three helpers: copying a bundled asset into the realtime directory, fetching
 * synthesized speech from the API, and choosing a save directory by Android version. getTtsStream
 * runs on the IO dispatcher and reads the reply headers to decide the outcome. A JSON reply is
 * turned into an exception. Audio is either written to the given path or returned in memory with a
 * PCM-format flag.
 */
package com.nortarex.voice.tools

import android.os.Build
import android.os.Environment
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.server.jbeans.TtsResp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.DataResult
import java.io.File
import java.io.FileOutputStream

object ToolUtils {
    /**
     * Copies the named asset in 8 KB chunks into a file of the same name under
     * AppDirs.getRealtimeDir(), replacing any existing file, and returns its absolute path. Both
     * streams are closed by use even when a read or write throws.
     */
    fun copyAssetToCache(context: ZJApplication, assetFileName: String): String {
        val file = File(AppDirs.getRealtimeDir(), assetFileName)
        context.assets.open(assetFileName).use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(8192)
                var read: Int
                // read returns -1 at end of stream, and it also stores the count so that only the
                // bytes actually filled in the buffer are written.
                while (inputStream.read(buffer).also { read = it } != -1) {
                    outputStream.write(buffer, 0, read)
                }
            }
        }
        return file.absolutePath
    }

    /**
     * Throws when the body is missing or the server answers with JSON. With a path, the audio
     * bytes go to that file and only the path is returned; without one, the bytes are kept in
     * memory.
     */
    suspend fun getTtsStream(
        text: String,
        language: String,
        gender: Int,
        voiceId: String?,
        path: String?
    ): TtsResp? = withContext(Dispatchers.IO) {
        // voice_type comes from the stored sound-player preference (1 gives "male", any other
        // value "female"), while the gender argument is sent separately as "type".
        val voiceType = if (TtsPreferences.getInstance().getSoundPlayer() == 1) "male" else "female"
        val opts = mutableMapOf(
            "q" to text,
            "from_lan" to language,
            "voice_type" to voiceType,
            "type" to gender.toString(),
        )

        // real_asr_id is sent only when a voiceId is given; otherwise the key is absent from the
        // request.
        if (voiceId != null) {
            opts["real_asr_id"] = voiceId
        }

        val downloadRes = ApiClient.getApi().streamTts(
            opts
        )
        var headers = downloadRes.headers()
        val error = "合成失败，请重试"
        val downloadBody = downloadRes.body() ?: throw Exception(error)

        val contentType = headers["Content-Type"]?.lowercase() ?: ""
        // A JSON content type means the body holds an error object rather than audio. Its
        // error_reason becomes the exception message, falling back to the fixed message when it is
        // null.
        if (contentType.contains("application/json")) {
            val data = downloadBody.string()
            val ret = GsonUtils.fromJson(data, DataResult::class.java)
            throw Exception(ret.error_reason ?: error)
        }

        if (path != null) {
            File(path).writeBytes(downloadBody.bytes())
            return@withContext TtsResp(filePath = path)
        } else {
            // isPcm is true only when the content type contains audio/pcm and the headers declare
            // 16000 Hz, 16-bit, 1 channel. For example, x-channels "2" gives false, but the bytes
            // are still returned.
            return@withContext TtsResp(
                isPcm = headers["content-type"]?.contains("audio/pcm") == true && headers["x-sample-rate"] == "16000" && headers["x-bit-depth"] == "16" && headers["x-channels"] == "1",
                data = downloadBody.bytes()
            )
        }
    }

    /**
     * Recomputed on every read. Below Android Q it is an absolute path on external storage; from Q
     * on it is a relative path that starts with the Pictures directory name.
     */
    val saveDir: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Environment.getExternalStorageDirectory().absolutePath + File.separator + "qqyyfy"
        } else {
            Environment.DIRECTORY_PICTURES + File.separator + "qqyyfy"
        }

}
