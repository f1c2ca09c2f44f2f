/*
 * Fetches a keyword list over HTTP into a temporary file in the app's files directory, then swaps
 * it in as keywords.txt and reloads the manager. The manager's isBuild flag stops a second run
 * from starting while one is active, and finally clears it on every exit path. On a non-success
 * status or any exception, the temporary file is deleted and the current list stays in place.
 * execute() blocks, so this must run off the main thread.
 */
package com.nortarex.voice.asr

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

internal fun SensitiveWordManager.downloadFile(
    context: Context,
    url: String,
    code: Int
) {
    // Skip when a download is already running
    if(isBuild)return
    isBuild = true
    val tempFile = File(context.filesDir, "keywords_tmp.txt")
    try {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder().url(url).build()
        // The call blocks the caller until the response headers arrive or a 15-second timeout
        // fires.
        val response:Response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            LogUtils.d("SensitiveWord", "Download failed with status: ${response.code}")
            response.close()
            if (tempFile.exists()) {
                tempFile.delete()
            }
            return
        }
        response.body?.byteStream()?.use { inputStream ->
            FileOutputStream(tempFile).use { outputStream ->
                inputStream.copyTo(outputStream)
            }
        }
        // The version code is recorded only after the body has been copied without throwing.
        KeywordVersionStore.saveKeywordVersion(context, code)
        // Replace the current word list with the downloaded one
        val formalFile = File(context.filesDir, "keywords.txt")
        if (formalFile.exists()) {
            formalFile.delete()
        }
        tempFile.renameTo(formalFile)
        reload(context)
        LogUtils.d("SensitiveWord", "download success")
    } catch (e: Exception) {
        LogUtils.d("SensitiveWord", "Download error: $e")
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }finally {
        // This also runs after the early return on a failed status, so later downloads are not
        // locked out.
        isBuild = false
    }
}
