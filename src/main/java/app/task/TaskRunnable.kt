/*
 * Runs one job chosen by mode: mode 4 passes value as a status to every controller listener, mode
 * 3 reads PCM from an AudioCapture until recording stops, and any other mode shows value as
 * progress on a HomeActivity dialog. Each mode casts payload to its own type, so a mismatch throws
 * ClassCastException.
 */
package app.task

import androidx.camera.core.impl.AsrTaskRunnable
import com.nortarex.voice.R
import com.nortarex.voice.asr.AudioCapture
import com.nortarex.voice.asr.AudioTranscriptionController
import com.nortarex.voice.page.activity.HomeActivity

class TaskRunnable : Runnable {

    @JvmField
    val mode: Int
    @JvmField
    val value: Int
    @JvmField
    val payload: Any?

    constructor(value: Int, mode: Int, payload: Any?) : super() {
        this.mode = mode
        this.payload = payload
        this.value = value
    }

    /**
     * Sets up audio reading, where value is the read buffer size in bytes.
     */
    constructor(bufferSize: Int, capture: AudioCapture) : super() {
        mode = 3
        value = bufferSize
        payload = capture
    }

    override fun run() {
        when (mode) {
            4 -> {
                val controller = payload as AudioTranscriptionController
                for (listener in controller.listeners) {
                    listener.onStatus(value)
                }
            }

            3 -> {
                // Reads PCM chunks while recording and posts each one to the main thread.
                val capture = payload as AudioCapture
                val buffer = ByteArray(value)
                while (capture.recording) {
                    // Stops the loop if the recorder goes away while recording is still flagged.
                    val recorder = capture.audioRecord ?: break
                    val read = recorder.read(buffer, 0, buffer.size)
                    if (read > 0) {
                        // The next read overwrites the buffer, so only the bytes just read are
                        // copied before posting; reading 320 of 640 bytes posts a 320-byte chunk.
                        val pcm = buffer.copyOf(read)
                        if (capture.dataCallback != null) {
                            capture.mainHandler.post(AsrTaskRunnable(capture, 27, pcm))
                        }
                    }
                }
            }

            else -> {
                // Any mode other than 3 or 4 lands here. Without a dialog, nothing happens.
                val activity = payload as HomeActivity
                activity.updateDialog?.setUpdateEnabled(false)
                activity.updateDialog?.setContentText(activity.getString(R.string.progress, value))
            }
        }
    }
}
