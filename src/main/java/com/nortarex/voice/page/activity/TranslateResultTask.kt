/*
 * Applies one recognition result to RealVoiceActivity, running on the activity's handler. A
 * partial result is only added to the list. A final result is also numbered and added. While
 * translating, it is then sent through TransModel, and the reply fills in transText, refreshes the
 * row and saves it. transIndex, firstTransId and transModel are shared between tasks, and the
 * handler's ordering keeps the numbering sequential.
 */
package com.nortarex.voice.page.activity

import androidx.lifecycle.viewModelScope
import com.nortarex.voice.asr.UiTaskRunnable
import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.server.model.TranslateTextContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import model.live.ObservableData

class TranslateResultTask: Runnable {

    /**
     * 0 means partial (display only) and 1 means final (number and translate); the two
     * constructors differ only in argument order.
     */
    private val mode: Int
    private val result: ZjOcrKd3Respone
    private val activity: RealVoiceActivity

    constructor (activity: RealVoiceActivity, result: ZjOcrKd3Respone) {
        this.result = result
        this.activity = activity
        this.mode = 0
    }

    constructor (result: ZjOcrKd3Respone, activity: RealVoiceActivity) {
        this.result = result
        this.activity = activity
        this.mode = 1
    }

    override fun run() {
        when (mode) {
            0 -> activity.addAsrResult(result)
            else -> {
                // Example: with transIndex 4, this result gets transId 4 and the next final result
                // gets 5.
                result.transId = activity.transIndex
                activity.transIndex++
                if (activity.firstTransId == -1) {
                    activity.firstTransId = result.transId
                    result.isFirst = true
                }
                activity.addAsrResult(result)
                if (activity.translating) {
                    // The model is created the first time it is needed and reused by later tasks.
                    if (activity.transModel == null) {
                        activity.transModel = TransModel()
                    }
                    val model = activity.transModel!!
                    // languageSelector must already be set when a final result arrives during
                    // translation, or this throws.
                    val selector = activity.languageSelector!!
                    val params = mapOf(
                        "type" to "10",
                        "from_lan" to selector.fromLang,
                        "to_lan" to selector.toLang,
                        "original_text" to result.ocrText,
                        "id" to activity.recordId,
                        "asr_channel" to activity.asrChannel
                    )
                    // The model posts the translation into this data holder
                    val liveData = ObservableData<TransZjText3Bean>()
                    model.viewModelScope.launch {
                        TranslateTextContinuation(model, liveData, params)()
                    }
                    // The translation is shown on this result and saved with it; a failed one
                    // takes the translation-error path.
                    liveData.observe(activity) { trans ->
                        if (trans.isSuccess) {
                            result.transText = trans.translation.result
                            activity.adapter?.let { it.notifyItemChanged(it.dataList.indexOf(result)) }
                            // Saving happens only after a successful translation, on the IO
                            // dispatcher, so the stored row holds both texts.
                            GlobalScope.launch(Dispatchers.IO) { saveItem(result) }
                        } else {
                            activity.handler.post(UiTaskRunnable(activity, 5, trans.msg))
                        }
                    }
                }
            }
        }
    }
}
