/*
 * Forwards each captured audio chunk to the host's current speech client and drops chunks with a
 * negative length.
 */
package app.speech.ws

internal class AudioCallbackAdapter(private val host: AudioCaptureManager) :
    AudioRecorder.AudioDataCallback {
    override fun onAudioData(length: Int, buffer: ByteArray?) {
        if (length < 0) return
        host.speechClient?.sendAudio(length, buffer)
    }

}
