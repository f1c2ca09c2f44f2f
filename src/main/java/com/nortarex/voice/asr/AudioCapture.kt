package com.nortarex.voice.asr

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioPlaybackCaptureConfiguration
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.Looper
import app.task.TaskRunnable

/**
 * 16 kHz mono 16-bit PCM capture for live transcription: record mode 1 takes the sound other apps
 * play (through [projection]), any other mode the microphone. Chunks reach [dataCallback] on the
 * main thread.
 */
@SuppressLint("MissingPermission")
class AudioCapture {
    val mainHandler = Handler(Looper.getMainLooper())
    var dataCallback: ((ByteArray) -> Unit)? = null
    var projection: MediaProjection? = null
    var audioRecord: AudioRecord? = null

    @Volatile
    var recording = false
    private var thread: Thread? = null

    fun start(mode: Int): Result<Unit> = runCatching {
        val bufferSize = maxOf(
            AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT),
            CHUNK_BYTES
        )
        val record = if (mode == 1) {
            val config = AudioPlaybackCaptureConfiguration.Builder(projection ?: error("未获得内录授权"))
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build()
            val format = AudioFormat.Builder().setSampleRate(SAMPLE_RATE)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).build()
            AudioRecord.Builder().setAudioFormat(format).setBufferSizeInBytes(bufferSize * 2)
                .setAudioPlaybackCaptureConfig(config).build()
        } else {
            AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2)
        }
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            error("录音开启失败")
        }
        record.startRecording()
        audioRecord = record
        recording = true
        thread = Thread(TaskRunnable(CHUNK_BYTES, this), "AudioCapture").apply { start() }
    }

    fun stop() {
        recording = false
        thread?.join(1000)
        thread = null
        audioRecord?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
            }
            it.release()
        }
        audioRecord = null
    }

    companion object {
        const val SAMPLE_RATE = 16000
        /** 100 ms of audio. */
        const val CHUNK_BYTES = 3200
    }
}
