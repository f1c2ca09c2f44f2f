/*
 * Handles the final response from the streaming AI chat client for a batch of OCR lines. It strips
 * markdown fencing, parses the text as a JSON array of strings and writes each string into the
 * bean at the same position. On a client error or an exception while parsing, it reports the
 * failure and falls back to TranslateClient.translate with the same beans and languages. From then
 * on, the batch-text API path drives the caller's callback.
 */
package com.nortarex.voice.feature

import ai.stream.AiChatClient
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.reco.OcrLineUtils
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.server.ai.model.TranslateModeBean
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref

/** Parses the AI JSON response and writes translations back into OCR beans. */
class StreamTranslateCallback(
    private val translator: TranslateClient,
    list: List<String>,
    private val ocrBeans: List<ZjLineWordsOcr2Bean>,
    private val model: TranslateModeBean,
    private val resultRef: Ref.IntRef,
    private val lifecycleOwner: LifecycleOwner,
    private val fromLan: String,
    private val toLan: String
) : AiChatClient.StreamCallback {
    override fun onError(error: String) {
        LogUtils.e("onWriteError" + error)
        // Falls back to the batch-text API for the same lines; TranslateResultObserver then
        // supplies the success or error callback instead of this class.
        translator.translate(lifecycleOwner, ocrBeans, fromLan, toLan)
        TranslateReporter.getInstance().reportError(translator.translateType, model.channel, error)
    }

    override fun onSuccess(response: String, businessBit: Int, costTime: Long) {
        LogUtils.d(response)
        // Once the translator is cancelled, the response is dropped: no bean is written and no
        // callback fires.
        if (translator.cancelled) return
        try {
            // Removes a markdown fence if present, e.g. "```json[\"a\"]```" becomes "[\"a\"]"
            // before Gson parses it.
            val jsonStr = TranslateClient.extractJson(translator, response)
            val listType: Type = TypeToken.getParameterized(List::class.java, String::class.java).type
            val list = GsonUtils.fromJson<List<String>>(jsonStr, listType)
            var index = 0
            for (ocrBean in ocrBeans) {
                // Mapping is by position: entry i goes to bean i. With 3 beans and 2 strings, the
                // third bean keeps its previous trans; surplus strings are ignored.
                val currentIndex = index++
                if (currentIndex < list.size) {
                    var t = list[currentIndex]
                    // Only strings whose trimmed form ends with CHINESE_PERIOD are passed on, and
                    // stripSeparator removes the first occurrence in the string, which is not
                    // necessarily the trailing one.
                    if (t.trim().endsWith(OcrLineUtils.CHINESE_PERIOD)) {
                        t = TranslateClient.stripSeparator(translator, t)
                    }
                    ocrBean.trans = t
                }
            }
            // Success carries resultRef.element, the IntRef value supplied by the caller, while
            // businessBit and costTime come straight from the stream client.
            translator.callback.onSuccess(businessBit, resultRef.element, costTime, model.channel)
        } catch (e: Exception) {
            // Any exception in parsing or assigning lands here; beans assigned before the throw
            // keep their new trans while the retry runs.
            TranslateReporter.getInstance()
                .reportError(translator.translateType, model.channel, "JSON解析失败")
            LogUtils.e(e)
            translator.translate(lifecycleOwner, ocrBeans, fromLan, toLan)
        }
    }
}
