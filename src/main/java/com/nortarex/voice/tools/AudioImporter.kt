/*
 * Copies the content behind a Uri into app-private storage under filesDir/imported_audio and
 * returns the new File. The name comes from the provider's display name for content Uris, then the
 * last path segment, then a timestamped .mp3 name.
 */
package com.nortarex.voice.tools

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

object AudioImporter {

    /**
     * ImportAudioCoroutine matches lowercased extensions against this set, so entries must be
     * lowercase and have no dot.
     */
    val supportedExtensions = linkedSetOf(
        "mp3", "wav", "m4a", "aac", "flac", "ogg", "opus", "amr", "3gp", "mp4"
    )

    fun copyUriToCache(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        val basicName: String? = run {
            if (uri.scheme == "content") {
                val cursor = resolver.query(uri, null, null, null, null)
                cursor?.use { c ->
                    val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // return@run leaves the lambda with the display name. A missing column or an
                    // empty cursor falls through to lastPathSegment.
                    if (idx >= 0 && c.moveToFirst()) return@run c.getString(idx)
                }
            }
            uri.lastPathSegment?.substringAfterLast("/")
        }
        val finalName = basicName ?: "audio_${System.currentTimeMillis()}.mp3"

        val outDir = File(context.filesDir, "imported_audio")
        if (!outDir.exists()) outDir.mkdirs()
        // Keep only the file name so a provided name cannot leave the target folder
        val outFile = File(outDir, File(finalName).name)

        // A file with the same name in imported_audio is overwritten. A null input stream throws
        // IllegalStateException.
        resolver.openInputStream(uri)?.use { input ->
            FileOutputStream(outFile).use { out ->
                input.copyTo(out, bufferSize = 8 * 1024)
            }
        } ?: throw IllegalStateException("无法打开文件")
        return outFile
    }
}
