/*
 * Holds the state of a multi-segment audio translation: the queue of remaining segment files, the
 * text gathered so far, a cancel flag and the callback. start translates the first file. Each
 * result reaches a new AudioTransObserver, which appends the text and calls translateAudio for the
 * next queued file. The observer reads pendingSegments when the first result arrives, so the later
 * files need to be queued by then.
 */
package com.nortarex.voice.reco

import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.server.model.translateAudio
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import androidx.lifecycle.viewModelScope
import model.live.ObservableData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 语音翻译任务
 */
class AudioTransTask(
    private val type: Int,
    val callback: Callback
) {

    interface Callback {
        fun onSuccess(resp: TransZjAudio3Result)

        fun onError(msg: String)
    }

    /** 待翻译语音文件列表 */
    val pendingSegments = arrayListOf<String>()

    /** 翻译结果原文 */
    var originalText = ""

    /** 翻译结果目标语言文本 */
    var result = ""

    /** 任务取消 */
    var cancelled = false

    /**
     * Used only for its viewModelScope and as the receiver of the translateAudio request.
     */
    private val scopeHolder = TransModel()

    fun start(duration: Int, filePath: String, from: String, to: String) {
        // Moves the first request and its observer registration onto the main dispatcher; later
        // segments are started from the observer's callback.
        GlobalScope.launch(Dispatchers.Main) {
            translateAudio(duration, filePath, from, to)
        }
    }

    /**
     * 音频翻译
     */
    fun translateAudio(duration: Int, filePath: String, from: String, to: String) {
        // The duration is sent as text, for example 3000 becomes "3000".
        val length = duration.toString()
        // A new holder for each segment, so each observer sees only its own segment's response.
        val result = ObservableData<TransZjText3Bean>()
        scopeHolder.viewModelScope.launch { scopeHolder.translateAudio(type, from, to, length, filePath, result) }
        result.observeForever(AudioTransObserver(this, filePath, from, to, duration))
    }
}
