/*
 * Writes the view model's copy text to a UTF-8 file named after the record in the realtime
 * directory, then shares that file after returning to the caller's context.
 */
package com.nortarex.voice.page.realtime.detail

import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareContentAction(private val activity: TranscriptDetailActivity) {
    suspend operator fun invoke() {
        val file = withContext(Dispatchers.IO) {
            // The cast throws if the record state is not a DBRealtime.
            val record = (activity.detailViewModel.recordState.value as DBRealtime)
            val targetPath = AppDirs.getRealtimeDir().absolutePath + "/${record.name}.txt"
            val content = activity.detailViewModel.buildCopyText()

            val out = java.io.File(targetPath)
            // An existing file with the same name is replaced.
            if (out.exists()) out.delete()
            out.createNewFile()
            java.io.OutputStreamWriter(
                java.io.FileOutputStream(out, false), "utf-8"
            ).use { it.write(content) }
            out
        }

        ShareHelper.shareFile(activity, null, file)
    }
}
