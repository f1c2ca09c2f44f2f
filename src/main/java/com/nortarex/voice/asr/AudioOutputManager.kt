package com.nortarex.voice.asr

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plays the read-aloud audio of live translation (16 kHz mono 16-bit PCM). MP3 chunks are decoded
 * in order on a worker (UiTaskRunnable task 1); the PCM queue is written to [audioTrack] by
 * UiTaskRunnable2 task 1 while [playing] is set.
 */
class AudioOutputManager(private val context: Context) {
    val sampleRate = 16000
    val channelCount = 1
    val sampleWidth = 2
    val playing = AtomicBoolean(false)
    val isPlaying = AtomicBoolean(false)
    val audioQueue = LinkedBlockingQueue<ByteArray>()
    var audioTrack: AudioTrack? = null
    /** Bytes written to the track so far. */
    var lastWriteTime = 0L
    var speed = 1f
    var onPlayingChanged: ((Boolean) -> Unit)? = null
    private val decoder = Executors.newSingleThreadExecutor()

    fun writeAudio(isPcm: Boolean, data: ByteArray) {
        start()
        if (isPcm) audioQueue.offer(data) else decoder.execute(UiTaskRunnable(this, 1, data))
    }

    private fun start() {
        if (!playing.compareAndSet(false, true)) return
        val minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val track = AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, minSize * 4, AudioTrack.MODE_STREAM)
        track.playbackParams = track.playbackParams.setSpeed(speed)
        track.play()
        audioTrack = track
        lastWriteTime = 0L
        isPlaying.set(true)
        onPlayingChanged?.invoke(true)
        Thread(UiTaskRunnable2(this, 1), "AudioOutput").start()
    }

    fun stop() {
        if (!playing.compareAndSet(true, false)) return
        audioQueue.clear()
        audioQueue.offer(ByteArray(0))
        audioTrack?.run {
            stop()
            release()
        }
        audioTrack = null
        isPlaying.set(false)
        onPlayingChanged?.invoke(false)
    }

    /** Whether earphones (wired, USB or Bluetooth) are connected, so read-aloud doesn't reach the microphone. */
    fun hasOutputDevice(): Boolean {
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return manager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                it.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || it.type == AudioDeviceInfo.TYPE_USB_HEADSET
        }
    }
}
