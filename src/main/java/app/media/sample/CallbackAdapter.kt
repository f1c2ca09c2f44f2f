/*
 * Wraps one object and sends callbacks to it. A picked audio file is copied into the cache dir and
 * handed to the transcript screen's view model. A position sync copies the photo view's selected
 * point into the word list, and apply runs the wrapped string as SQL on a given database.
 */
package app.media.sample

import android.app.Activity
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteDatabase
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.PhotoTransResultActivity
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.wd.PhotoResultView
import java.io.File

/**
 * Each method casts target to a different type, so only the method matching the wrapped object
 * may be called; any other throws ClassCastException.
 */
class CallbackAdapter(
    val target: Any
) : Function<Any?, Any?>,
    PhotoResultView.PointClickListener, ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as AudioTranscriptActivity
        // Only a successful result with a data URI does anything; a cancelled pick leaves the view
        // model unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val filePath: String? = when {
                    uri.scheme == "file" -> uri.path?.let { p ->
                        // the picked file is copied into the cache dir so the original is never removed
                        val temp = File(activity.cacheDir, File(p).name)
                        // A file already at the cache path is not copied onto itself.
                        if (File(p).absolutePath != temp.absolutePath) File(p).copyTo(temp, overwrite = true)
                        temp.absolutePath
                    }
                    else -> {
                        // For other URIs the provider's display name names the cache copy; with no
                        // row or no display-name column the path stays null and nothing below
                        // runs.
                        activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                            if (cursor.moveToFirst()) {
                                val idx = cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                                if (idx >= 0) {
                                    val name = cursor.getString(idx)
                                    // only the last path segment is used so the copy stays inside the cache dir
                                    val temp = File(activity.cacheDir, File(name).name)
                                    activity.contentResolver.openInputStream(uri)?.use { inp ->
                                        temp.outputStream().use { out -> inp.copyTo(out, bufferSize = 8192) }
                                    }
                                    return@use temp.absolutePath
                                }
                            }
                            null
                        }
                    }
                }
                filePath?.let {
                    val name = run {
                        // The label falls back from the display name to the URI's last segment,
                        // then to "audio_file".
                        activity.contentResolver.query(uri, null, null, null, null)?.use { c ->
                            if (c.moveToFirst()) {
                                val idx = c.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                                if (idx >= 0) return@run c.getString(idx)
                            }
                        }
                        uri.lastPathSegment
                    } ?: "audio_file"
                    val vm = activity.viewModel
                    // The previous file is deleted only when the new path differs. Picking
                    // cache/a.mp3 twice keeps it, since that path now holds the new copy.
                    if (vm.recordingReady && vm.audioFilePath.value != null && vm.audioFilePath.value != it) {
                        try {
                            val f = java.io.File(vm.audioFilePath.value!!)
                            if (f.exists()) f.delete()
                        } catch (e: Exception) {
                            // a previous file that cannot be deleted is left behind
                        }
                        vm.recordingReady = false
                    }
                    vm.recordingReady = true
                    // Duration is cleared for the new file, and save state is refreshed before
                    // playback starts.
                    vm.durationMs = null
                    vm.transcriptText.value = name
                    vm.audioFilePath.value = it
                    vm.updateSaveState()
                    vm.playAudio(it)
                }
            }
        }

    }

    fun syncSelectedPosition() {
        val activity = target as PhotoTransResultActivity
        val pos = activity.findViewById<PhotoResultView>(R.id.image).selectPos
        activity.wordsAdapter.run {
            // notifyDataSetChanged redraws every row, so the old highlight goes and the new one
            // shows; the list then scrolls to that index.
            selectedPosition = pos
            notifyDataSetChanged()
        }
        activity.findViewById<RecyclerView>(R.id.list).smoothScrollToPosition(pos)
    }

    override fun apply(input: Any?): Any? {
        (input as SupportSQLiteDatabase).execSQL(target as String)
        return null
    }
}
