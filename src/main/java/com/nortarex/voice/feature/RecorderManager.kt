/*
 * Sets up the recorder library's RecordManager singleton to save 16 kHz, 16-bit PCM WAV files in a
 * "records" folder under the app's external files directory, and connects its callbacks. FFT,
 * result and sound-size callbacks go to separate RecordListenerAdapter objects built with this
 * manager. An error clears the listener and stops the RecordButton it belongs to. The class is
 * reached through getInstance, which creates it lazily, so this setup runs once unless instance is
 * replaced.
 */
package com.nortarex.voice.feature

import android.media.AudioFormat
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.wd.voice.RecordButton
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.RecordConfig
import com.zlw.main.recorderlib.recorder.RecordHelper
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener

import java.io.File

class RecorderManager {

    val recordManager: RecordManager = RecordManager.getInstance()

    /**
     * onError casts this to RecordButton.RecordButtonListener. Any listener set here must have
     * that type when an error arrives, or the cast throws ClassCastException.
     */
    var listener: OnRecorderListener? = null

    interface OnRecorderListener

    fun setOnRecorderListener(listener: OnRecorderListener?) {
        this.listener = listener
    }

    init {
        recordManager.init(ZJApplication.getInstance(), false)
        // 设置录音格式
        recordManager.changeFormat(RecordConfig.RecordFormat.WAV)
        // 设置录音采样率
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000))
        // 设置录音文件编码
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_16BIT))
        // 设置录音文件目录
        val recordDir =
            File(ZJApplication.getAppContext().getExternalFilesDir(null), "records")
        // The folder is created before its path is handed over. The path gets a trailing slash, as
        // in ".../records/".
        if (!recordDir.exists()) {
            recordDir.mkdirs()
        }
        recordManager.changeRecordDir("${recordDir.absolutePath}/")

        recordManager.setRecordStateListener(object : RecordStateListener {
            override fun onStateChange(state: RecordHelper.RecordState) {
            }

            // The apply receiver still holds the listener after the singleton's listener is set to
            // null, so the button is stopped even though the manager no longer points to it.
            // Nothing happens if no listener is set.
            override fun onError(error: String) {
                listener?.apply {
                    LogUtils.d("onError:$error")
                    getInstance().setOnRecorderListener(null)
                    val voiceButton = (this as RecordButton.RecordButtonListener).mRecordButton
                    voiceButton.stopRecording()
                }
            }
        })

        // Each callback type gets its own adapter, all built with this manager.
        recordManager.setRecordFftDataListener(RecordListenerAdapter(this))

        recordManager.setRecordResultListener(RecordListenerAdapter(this))

        recordManager.setRecordSoundSizeListener(RecordListenerAdapter(this))
    }

    companion object {
        /**
         * The getter is renamed for the JVM because a plain getter for instance would be named
         * getInstance and clash with the getInstance() function below.
         */
        @get:JvmName("instanceOrNull") var instance: RecorderManager? = null

        fun getInstance(): RecorderManager {
            if (instance == null) {
                synchronized(RecorderManager::class.java) {
                    if (instance == null) {
                        instance = RecorderManager()
                    }
                }
            }
            return instance!!
        }
    }
}
