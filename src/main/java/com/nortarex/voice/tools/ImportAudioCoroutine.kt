/*
 * Decides whether a Uri points to audio and, if so, copies it with AudioImporter.copyUriToCache
 * and returns the copy. The resolver's MIME type is checked first. Only when it does not start
 * with audio/ is an extension taken from the display name. That extension is accepted if it is in
 * AudioImporter.supportedExtensions or if MimeTypeMap maps it to an audio type. Both rejection and
 * copy failure raise an Exception with the same message.
 */
package com.nortarex.voice.tools

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File

class ImportAudioCoroutine(private val context: Context, private val uri: Uri) {

    suspend operator fun invoke(): File {
        val type = context.contentResolver.getType(uri)
        // A null MIME type counts as not accepted.
        var isAccept = type?.startsWith("audio/") == true
        if (!isAccept) {
            // 有些安卓的返回值是null，此时需要通过文件的后缀名判断
            val filename = queryDisplayName()
                ?: context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: "audio_${System.currentTimeMillis()}.mp3"
            // For example, "Song.FLAC" gives "flac", which is accepted. A name with no dot gives
            // "", which is not in the set and maps to no MIME type, so it is rejected. The
            // timestamped fallback name ends in .mp3, so it is accepted.
            val ext = filename.substringAfterLast(".", "").lowercase()

            if (AudioImporter.supportedExtensions.contains(ext)) {
                //直接认
                isAccept = true
            } else {
                // Accept if MIME maps to audio
                val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
                if (mime != null && mime.startsWith("audio/")) {
                    isAccept = true
                }
            }
        }
        if (!isAccept) {
            throw Exception("此文件不支持打开")
        }
        try {
            val file = AudioImporter.copyUriToCache(context, uri)
            return file
        } catch (e: Exception) {
            e.printStackTrace()
            throw Exception("此文件不支持打开")
        }
    }

    // Same lookup as DocumentFile.getName(): a missing cursor is logged as a failed query
    private fun queryDisplayName(): String? {
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            if (cursor!!.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        } catch (e: Exception) {
            Log.w("DocumentFile", "Failed query: $e")
        } finally {
            cursor?.close()
        }
        return null
    }
}
