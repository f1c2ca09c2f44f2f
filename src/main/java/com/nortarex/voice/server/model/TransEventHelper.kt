package com.nortarex.voice.server.model

import androidx.lifecycle.viewModelScope
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import com.nortarex.voice.server.jbeans.StartZjVoice3AsrBean
import kotlinx.coroutines.launch
import model.live.ObservableData
import state.StateViewModel

/**
 * Requests of the realtime voice screen (start, report, stop of a real ASR session). Each call
 * returns at once; the result is posted to the returned data holder.
 */
class TransEventHelper : StateViewModel() {

    fun startVoiceAsr(from: String, to: String): ObservableData<StartZjVoice3AsrBean> {
        val liveData = ObservableData<StartZjVoice3AsrBean>()
        viewModelScope.launch { StartVoiceAsrCoroutine(this@TransEventHelper, liveData, from, to).startVoiceAsr() }
        return liveData
    }

    fun reportVoiceAsr(id: String, requestId: String): ObservableData<AsrZjReport3ResultBean> {
        val liveData = ObservableData<AsrZjReport3ResultBean>()
        viewModelScope.launch { ReportVoiceAsrCoroutine(this@TransEventHelper, liveData, id, requestId).reportVoiceAsr() }
        return liveData
    }

    fun stopVoiceAsr(id: String, reason: String, seconds: Long) {
        viewModelScope.launch { com.nortarex.voice.server.model.stopVoiceAsr(id, reason, seconds) }
    }
}
