/*
 * Relays recorder callbacks to the record button behind RecorderManager's listener. FFT bytes
 * become waveform data on the button's audio view. The finished file's path is handed to the
 * button.
 */
package com.nortarex.voice.feature

import com.nortarex.voice.wd.voice.RecordButton
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener

import java.io.File

/**
 * RecordListenerAdapter — 录音监听器适配器
 *
 * 将录音回调转发给 RecorderManager 持有的 listener。
 */
class RecordListenerAdapter(val owner: RecorderManager) : RecordFftDataListener, RecordResultListener, RecordSoundSizeListener {

    override fun onFftData(bytes: ByteArray?) {
        val l = owner.listener
        if (l != null) {
            // The owner's listener must be a RecordButton.RecordButtonListener, or this cast
            // fails.
            val listener = l as RecordButton.RecordButtonListener
            if (bytes != null) {
                listener.getRecordButton().audioView?.setWaveData(bytes)
            }
        }
    }

    override fun onResult(result: File) {
        val l = owner.listener
        if (l != null) {
            val absolutePath = result.absolutePath
            val listener = l as RecordButton.RecordButtonListener
            // Clears the recorder listener on the RecorderManager singleton before the button is
            // updated.
            RecorderManager.getInstance().setOnRecorderListener(null)
            val button = listener.getRecordButton()
            button.filePath = absolutePath
            // The path is stored even for a cancelled recording, but only a recording that was not
            // cancelled is finished.
            if (!button.cancelled) {
                button.finishRecording()
            }
        }
    }

    /**
     * Sound-level updates are ignored.
     */
    override fun onSoundSize(db: Int) {
    }
}
