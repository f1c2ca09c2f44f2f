package app.speech.ws

import android.content.Context

/**
 * Holds the microphone recorder and the speech client that its audio goes to
 * (AudioCallbackAdapter passes each chunk to [speechClient]).
 */
class AudioCaptureManager(val context: Context) {
    val sampleRate = 16000
    var recorder: AudioRecorder? = null
    var speechClient: SpeechClient? = null
}
