/*
 * Sends a list of OCR lines to the batch-text translation API and reports back through
 * TranslateCallback. translate serializes each bean's texts into a JSON array and launches
 * TranslateBatchTextRunner in a fresh TransModel's viewModelScope. It then observes the
 * ObservableData with TranslateResultObserver, which writes the translations into those same
 * beans. The public cancelled flag is checked here and by both result handlers, so setting it
 * stops further writes and callbacks. The companion helpers serve StreamTranslateCallback's
 * parsing of AI responses.
 */
package com.nortarex.voice.feature

import ai.stream.AiChatClientFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.reco.OcrLineUtils
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.server.jbeans.TransBatchTextBean
import com.nortarex.voice.server.model.TransModel
import com.nortarex.voice.server.model.TranslateBatchTextRunner
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.live.ObservableData

/**
 * 批量文本翻译客户端。
 *
 * 构建批量翻译请求、发送，并把结果写回 OCR 文本。
 */
class TranslateClient(
    val callback: TranslateCallback,
    val translateType: Int
) {
    /** 是否已被取消 */
    var cancelled = false

    /** 当前翻译请求引用 */
    var request: AiChatClientFactory? = null

    /** 翻译结果回调 */
    interface TranslateCallback {
        /**
         * transText is a count: TranslateResultObserver passes the length of the JSON request
         * string, and StreamTranslateCallback passes its IntRef value.
         */
        fun onSuccess(businessBit: Int, transText: Int, costTime: Long, sourceName: String)
        fun onError(message: String)
    }

    /**
     * 通过分组翻译（批量文本 API）翻译所有 OCR 行。
     *
     * @param lifecycleOwner 生命周期归属，用于 LiveData observe
     * @param ocrBeans       待翻译的 OCR 文本列表
     * @param fromLan        源语言
     * @param toLan          目标语言
     */
    fun translate(
        lifecycleOwner: LifecycleOwner,
        ocrBeans: List<ZjLineWordsOcr2Bean>,
        fromLan: String,
        toLan: String
    ) {
        // Also ends the fallback chain from StreamTranslateCallback once the client is cancelled.
        if (cancelled) return

        // Captured before the request so the observer's costTime spans the whole round trip.
        val startTime = System.currentTimeMillis()
        val originText: MutableList<String> = ArrayList()
        for (bean in ocrBeans) {
            // Null texts become empty strings so the array keeps one entry per bean and response
            // indices line up, e.g. texts "a" and null give ["a",""].
            originText.add(bean.texts ?: "")
        }
        val transText = GsonUtils.toJson(originText)

        val liveData = ObservableData<TransBatchTextBean>()
        // Each call builds its own TransModel and ObservableData, so a retried request never
        // shares a result stream with an earlier one.
        val model = TransModel()
        model.viewModelScope.launch { TranslateBatchTextRunner(
            model, liveData,
            mapOf(
                Pair("type", translateType.toString()),
                Pair("from_lan", fromLan),
                Pair("to_lan", toLan),
                Pair("original_text", transText)
            )
        ).run() }
        liveData.observe(lifecycleOwner, TranslateResultObserver(this, ocrBeans, transText, startTime))
    }

    companion object {
        /**
         * 从 AI 返回的字符串中提取 JSON 内容。
         * 处理 markdown 代码块包裹的 JSON。
         */
        fun extractJson(
            translator: TranslateClient,
            s: String
        ): String {
            // DOTALL lets .*? span line breaks, and the reluctant match stops at the first closing
            // fence. E.g. "hi ```json\n[1]\n``` bye" yields "\n[1]\n" with the surrounding text
            // dropped.
            val compile = Pattern.compile("(```json(.*?)```)", Pattern.DOTALL)
            val matcher = compile.matcher(s)
            return if (matcher.find()) {
                matcher.group(1).replace("```json", "").replace("```", "")
            } else {
                // With no complete fenced block, the whole string is kept and only fence markers
                // are removed, so bare JSON passes through unchanged.
                s.replace("```json", "").replace("```", "")
            }
        }

        /** 移除文本中首个 [OcrLineUtils.CHINESE_PERIOD] 分隔符 */
        fun stripSeparator(
            translator: TranslateClient,
            s: String,
        ): String {
            try {
                val first = s.indexOf(OcrLineUtils.CHINESE_PERIOD)
                if (first != -1) {
                    // Drops the single character at the first match position and joins the halves;
                    // a string without the separator is returned as is.
                    return s.substring(0, first) + s.substring(first + 1)
                }
            } catch (e: Exception) {
            }
            return s
        }
    }
}
