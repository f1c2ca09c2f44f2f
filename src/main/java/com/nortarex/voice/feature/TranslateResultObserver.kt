/*
 * Receives the batch-text API result for one translate call and copies the returned strings into
 * the OCR beans by position. It then reports success or failure through the owning
 * TranslateClient's callback and TranslateReporter. Nothing happens once the owner is cancelled.
 */
package com.nortarex.voice.feature

import androidx.lifecycle.Observer
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.server.jbeans.TransBatchTextBean

/** Observes group-translation API result and applies it to OCR beans. */
class TranslateResultObserver(
    private val owner: TranslateClient,
    private val ocrBeans: List<ZjLineWordsOcr2Bean>,
    private val transText: String,
    private val startTime: Long
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Unchecked cast: any other value type throws ClassCastException before the cancel check.
        val result = value as TransBatchTextBean
        if (owner.cancelled) return
        if (result.isSuccess) {
            val transArray = result.translation
            if (transArray != null && transArray.isNotEmpty()) {
                var index = 0
                for (item in transArray) {
                    // Translations beyond ocrBeans.size are dropped; if fewer arrive, the
                    // remaining beans keep their old trans.
                    val currentIndex = index++
                    if (currentIndex < ocrBeans.size) {
                        ocrBeans[currentIndex].trans = item
                    }
                }
                val costTime = System.currentTimeMillis() - startTime
                // transText.length is the character count of the JSON request, e.g. ["ab"] counts
                // 6.
                owner.callback.onSuccess(0, transText.length, costTime, "group_translate")
            } else {
                // A successful response with a null or empty translation is still treated as a
                // failure.
                owner.callback.onError("翻译失败")
                TranslateReporter.getInstance().reportError(owner.translateType, "group_translate", "翻译结果为空")
            }
        } else {
            // A missing error_reason falls back to the generic message for both the report and the
            // callback.
            TranslateReporter.getInstance().reportError(owner.translateType, "group_translate", result.error_reason ?: "翻译失败")
            owner.callback.onError(result.error_reason ?: "翻译失败")
        }
    }
}
