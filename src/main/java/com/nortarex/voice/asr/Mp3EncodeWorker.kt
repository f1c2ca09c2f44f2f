package com.nortarex.voice.asr

import android.os.Handler
import android.os.HandlerThread
import androidx.camera.core.impl.AsrTaskRunnable
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Writes the transcription's PCM (16 kHz mono 16-bit) to an MP3 file on its own thread: start
 * opens the encoder there (Mp3StartTask), each chunk posted to [workerHandler] is encoded with
 * encode, close flushes and closes the file.
 */
class Mp3EncodeWorker {
    @Volatile
    var isRunning = false
    var outputStream: FileOutputStream? = null
    val buffer = ByteArray(7200 + 16000 * 5 / 4)
    var totalBytes = 0L
    var workerHandler: Handler? = null
    private var thread: HandlerThread? = null

    fun start(path: String) {
        close()
        val worker = HandlerThread("Mp3EncodeWorker").apply { start() }
        thread = worker
        workerHandler = Handler(worker.looper)
        totalBytes = 0L
        val error = Ref.ObjectRef<Exception?>()
        val latch = CountDownLatch(1)
        workerHandler!!.post(Mp3StartTask(this, path, error, latch))
        latch.await()
        error.element?.let {
            quit()
            throw it
        }
    }

    /** Runs on the worker thread. */
    fun encode(data: ByteArray) = AsrTaskRunnable(this, 25, data).run()

    /** Length of the PCM given so far: 32 bytes per millisecond. */
    fun getDurationMs(): Int = (totalBytes / 32).toInt()

    /**
     * While running, the worker flushes the encoder and then calls close again, which closes the
     * file; the caller waits for that.
     */
    fun close() {
        if (isRunning) {
            isRunning = false
            val latch = CountDownLatch(1)
            if (workerHandler?.post(AsrTaskRunnable(this, 26, latch)) == true) latch.await()
            quit()
        } else {
            try {
                outputStream?.close()
            } catch (e: IOException) {
            }
            outputStream = null
        }
    }

    private fun quit() {
        thread?.quitSafely()
        thread = null
        workerHandler = null
    }
}
