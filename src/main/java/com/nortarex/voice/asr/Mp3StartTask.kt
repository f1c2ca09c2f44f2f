/*
 * Initialises the MP3 encoder and opens the output file for an Mp3EncodeWorker, then reports back
 * through a latch. The caller waits on startLatch and then reads startError, which holds the
 * exception if setup failed.
 */
package com.nortarex.voice.asr

import com.blankj.utilcode.util.LogUtils
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class Mp3StartTask(
    val recorder: Mp3EncodeWorker, val outputPath: String,
    val startError: Ref.ObjectRef<Exception?>,
    val startLatch: CountDownLatch
) : java.lang.Runnable {
    val inSampleRate: Int = 16000
    val channelCount: Int = 2
    val outSampleRate: Int = 44100
    val bitRate: Int = 128

    override fun run() {
        try {
            Mp3Encoder.init(inSampleRate, channelCount, outSampleRate, bitRate)
            recorder.outputStream = FileOutputStream(outputPath)
            recorder.isRunning = true
        } catch (e: Exception) {
            LogUtils.e("Mp3Encoder", "start failed", e)
            startError.element = e
            recorder.close()
        } finally {
            // This sits in finally so the waiting caller is released on both success and failure.
            startLatch.countDown()
        }
    }
}
