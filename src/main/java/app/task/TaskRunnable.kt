package app.task

import androidx.camera.core.impl.o000O0Oo_2
import androidx.camera.core.impl.o000O0o_2
import com.nortarex.voice.R
import com.nortarex.voice.asr.AudioCapture
import com.nortarex.voice.asr.AudioTranscriptionController
import com.nortarex.voice.page.activity.HomeActivity
import events.EventHub
import imaging.AspectRatios
import orientation.RotationDegrees
import strings.TextConcat

/**
 * Runs one of several actions picked by mode, and each mode expects its own payload type. A
 * payload of the wrong type throws ClassCastException when run.
 */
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

    constructor(bufferSize: Int, capture: AudioCapture) : super() {
        mode = 3
        value = bufferSize
        payload = capture
    }

    override fun run() {
        when (mode) {
            0 -> {
                // Passes the new rotation on to the use cases while the listener is enabled.
                val task = payload as RotationProvider.ListenerWrapper
                if (!task.enabled.get()) {
                    return
                }
                val controller = (task.listener as RotationCallback).controller
                val imageAnalysis = controller.imageAnalysis
                if (imageAnalysis.OooOo0O(value)) {
                    val camera = imageAnalysis.OooO00o()
                    if (camera != null) {
                        imageAnalysis.OooOOO0.OooOO0 = imageAnalysis.OooO0oO(camera)
                    }
                }
                val imageCapture = controller.imageCapture
                // This is read before OooOo0O(value) runs, so the delta is taken against the
                // rotation held before this call. For example, 90 to 270 degrees gives a delta of
                // 180.
                val oldRotation = (imageCapture.OooO0o as o000O0o_2).OooOoo0(0)
                if (imageCapture.OooOo0O(value) && imageCapture.OooOOoo != null) {
                    val oldDegrees = RotationDegrees.toDegrees(oldRotation)
                    val delta = Math.abs(RotationDegrees.toDegrees(value) - oldDegrees)
                    imageCapture.OooOOoo = AspectRatios.rotate(imageCapture.OooOOoo, delta)
                }
                controller.videoCapture.OooOo0O(value)
            }

            1 -> {
                val subscriber = payload as EventHub.Subscriber
                subscriber.onEvent(value)
            }

            2 -> {
                val holder = payload as androidx.media3.exoplayer.OooO0OO_2.OooO00o_2
                val manager = holder.`this$0`
                handleFocusChange(manager, value)
            }

            4 -> {
                val controller = payload as AudioTranscriptionController
                for (listener in controller.listeners) {
                    listener.onStateChanged(value)
                }
            }

            3 -> {
                // Reads PCM chunks while recording and posts each one to the main thread.
                val capture = payload as AudioCapture
                val buffer = ByteArray(value)
                while (capture.recording) {
                    // Stops if the recorder is gone, even while recording is still true.
                    val recorder = capture.audioRecord ?: break
                    val read = recorder.read(buffer, 0, buffer.size)
                    // Zero or negative results are dropped, and the loop reads again.
                    if (read > 0) {
                        // Copies exactly the bytes read, so the next read into the shared buffer
                        // cannot alter a chunk still waiting on the main thread.
                        val pcm = buffer.copyOf(read)
                        if (capture.dataCallback != null) {
                            capture.mainHandler.post(o000O0Oo_2(capture, 27, pcm))
                        }
                    }
                }
            }

            else -> {
                // Any mode other than 0 to 4 lands here. Without a dialog, nothing happens.
                val activity = payload as HomeActivity
                activity.updateDialog?.setButtonsEnabled(false)
                activity.updateDialog?.setProgressText(activity.getString(R.string.progress, value))
            }
        }
    }

    /**
     * Handles Android audio focus codes: 1 is gain, -1 is loss, -2 is transient loss, and -3 is
     * transient loss that may duck.
     */
    private fun handleFocusChange(manager: androidx.media3.exoplayer.OooO0OO_2, focusChange: Int) {
        when (focusChange) {
            1 -> {
                manager.OooO0Oo(1)
                manager.OooO0O0(1)
            }

            -1 -> {
                manager.OooO0O0(-1)
                manager.OooO00o()
            }

            -3, -2 -> {
                // -2 skips the ducking check and always takes the path below.
                if (focusChange != -2) {
                    // Ducks unless the attributes ask for a pause instead.
                    val attributes = manager.OooO0Oo
                    if (attributes == null || attributes.OooOO0 != 1) {
                        manager.OooO0Oo(3)
                        return
                    }
                }
                manager.OooO0O0(0)
                manager.OooO0Oo(2)
            }

            else -> {
                // Unknown codes are only logged, and the manager is left unchanged.
                TextConcat.logWithValue("Unknown focus change type: ", focusChange, "AudioFocusManager")
            }
        }
    }
}
