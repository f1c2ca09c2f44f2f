/*
 * Reacts to each OCR result for an image translation request. A failed result shows a toast and
 * reports -1003, flagged as a pay error when needPay is 1. Types 18 and 24 group OCR regions into
 * line entries and replace the request's previous TranslateClient, cancelling its in-flight call
 * first. They then decrypt any keys in the translation config. The text is translated either
 * through translate() when there is no config, or streamed from an AI chat client built from the
 * config. Every other type hands the result to generateTransImage on the IO dispatcher.
 */
package com.nortarex.voice.reco

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.feature.StreamTranslateCallback
import com.nortarex.voice.feature.TranslateClient
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.reco.beans.ZjTransYD3Respone
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import com.nortarex.voice.tools.ByteCipher
import com.nortarex.voice.tools.ToastUtils
import ai.stream.AiChatClientFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.nio.charset.StandardCharsets
import kotlin.jvm.internal.Ref
import textutil.concat

// Key used to decrypt the keys delivered in the translation config
private const val TRANS_CONFIG_KEY = "YOUR_KEY"

internal class TransImageObserver<T>(
    private val multiLang: TransRequest,
    private val zjTranslateType: Int,
    private val lifecycleOwner: LifecycleOwner,
    private val currentImageFileRef: Ref.ObjectRef<File>,
    private val from: String,
    private val to: String,
    private val start: Long,
) : Observer<T> {
    override fun onChanged(t: T) {
        // The observer expects a TransImageOcrBean, and any other value throws a
        // ClassCastException here.
        val ocr2Bean: TransImageOcrBean = t as TransImageOcrBean
        if (ocr2Bean.isSuccess) {
            // Types 18 and 24 translate the OCR text lines; all others render a translated image
            if (zjTranslateType == 18 || zjTranslateType == 24) {

                // The file is read from the shared reference at the moment the result arrives, so
                // it reflects the latest image set by the caller.
                val file = currentImageFileRef.element
                // This is the elapsed time since the request began, and it is passed to
                // TransImageCallback.
                val useTime = System.currentTimeMillis() - start

                val pointList = arrayListOf<ZjLineWordsOcr2Bean>()
                // If regions is null, pointList stays empty and the request ends with the
                // "没有可翻译的内容" error below.
                ocr2Bean.ocrResult.regions?.forEach {
                    var lineTextHeight = 0;
                    val text = StringBuilder()
                    // The lines of a region are joined with LINE_BREAK_TAG between them. For
                    // example, lines "a", "b" and "c" become "a" + tag + "b" + tag + "c".
                    it.lines.forEachIndexed { index, line ->
                        if (index > 0)
                            text.append(OcrLineUtils.LINE_BREAK_TAG)
                        text.append(line.text)
                        lineTextHeight += line.textHeight
                    }
                    // The bounding box of the first word of the first line is used as a position
                    // anchor, or null when the region has no lines or no words.
                    val pointItem =
                        if (it.lines.isNotEmpty() && it.lines[0].words.isNotEmpty()) it.lines[0].words[0] else null

                    // The text height is the average per line. For example, heights 20, 24 and 25
                    // give 69/3 = 23. A region with no lines divides 0f by 0, which gives NaN and
                    // then toInt() returns 0.
                    OcrLineUtils.addLine(
                        pointList,
                        text.toString(),
                        "",
                        it.boundingBox,
                        (lineTextHeight.toFloat() / it.lines.size).toInt(),
                        it.color,
                        pointItem?.boundingBox,
                        it.rotation,
                        "",
                        to
                    )
                }
                // The previous translator is flagged as cancelled and its HTTP call is dropped, so
                // late results from an earlier image are not delivered.
                multiLang.translator?.apply {
                    LogUtils.e("cancel TransAsyncTask")
                    cancelled = true
                    request?.client?.cancelled = true
                    request?.client?.call?.cancel()
                    request?.client?.call = null
                    request = null
                }
                multiLang.translator = TranslateClient(
                    TransImageCallback(
                        zjTranslateType,
                        from,
                        to,
                        useTime,
                        ocr2Bean,
                        multiLang,
                        file,
                        pointList
                    ),
                    zjTranslateType
                )



                // 解密 key
                val tempList = arrayListOf<String?>()
                // Each non-null key is decrypted to a UTF-8 string. Null entries stay null, so the
                // positions match the original list.
                ocr2Bean.transConfig?.key?.forEach {
                    tempList.add(
                        if (it != null && !TextUtils.isEmpty(TRANS_CONFIG_KEY))
                            String(ByteCipher.decrypt(TRANS_CONFIG_KEY, it.toByteArray()), StandardCharsets.UTF_8)
                        else null
                    )
                }
                // The config keys are replaced only when there was at least one entry. A null or
                // empty key list is left unchanged.
                if (tempList.isNotEmpty()) {
                    ocr2Bean.transConfig?.key = tempList
                }

                multiLang.translator?.apply {
                    val transConfig = ocr2Bean.transConfig
                    // 请求翻译
                    val textList = arrayListOf<String>()

                    // 请求翻译
                    pointList.forEach {
                        // Each entry's texts are joined and a Chinese full stop is appended, which
                        // ends every segment sent for translation.
                        textList.add(it.texts.concat().append(OcrLineUtils.CHINESE_PERIOD).toString())
                    }

                    when {
                        textList.isEmpty() -> {
                            callback.onError("没有可翻译的内容")
                        }

                        // Without a config, the line entries go to translate(), tied to the
                        // lifecycle owner.
                        transConfig == null -> {
                            // 接口翻译
                            translate(
                                lifecycleOwner,
                                pointList,
                                from,
                                to
                            )
                        }

                        else -> {
                            // This counts the characters over all segments. For example, "你好。" and
                            // "再见。" give 3 + 3 = 6. The count is handed to StreamTranslateCallback
                            // as a shared reference.
                            val total = Ref.IntRef()
                            for (tt in textList) {
                                total.element += tt.length
                            }
                            // Any request still held by this translator is cancelled before the
                            // new one is assigned.
                            request?.client?.cancelled = true
                            request?.client?.call?.cancel()
                            request?.client?.call = null
                            // 大模型翻译
                            val newRequest = AiChatClientFactory(transConfig)
                            request = newRequest
                            // The chat messages are role/content pairs: the system message carries
                            // the config prompt, and the user message carries the segments as a
                            // JSON array.
                            newRequest.client.requestStream(
                                arrayListOf<List<Pair<String, String?>>>().apply {
                                    add(
                                        listOf<Pair<String, String?>>(
                                            Pair("role", "system"),
                                            Pair("content", transConfig.prompt),
                                        )
                                    )
                                    add(
                                        listOf(
                                            Pair("role", "user"),
                                            Pair("content", GsonUtils.toJson(textList))
                                        )
                                    )
                                },
                                StreamTranslateCallback(
                                    this,
                                    textList,
                                    pointList,
                                    transConfig,
                                    total,
                                    lifecycleOwner,
                                    from,
                                    to,
                                )
                            )
                        }
                    }
                }

            } else {
                val file = currentImageFileRef.element
                // The image rendering runs in GlobalScope on IO, so it is not cancelled with the
                // lifecycle owner. The file is captured before the launch.
                GlobalScope.launch(Dispatchers.IO) {
                    generateTransImage(
                        ocr2Bean = ocr2Bean,
                        to = to,
                        file,
                        multiLang = multiLang,
                    )
                }
            }
        } else {
            LogUtils.e(ocr2Bean.msg)
            ToastUtils.show2(ocr2Bean.msg ?: "翻译失败，请重试")
            // The failure is reported with code -1003 and the server message, or a default message
            // when it is null. isPayError is true only when needPay equals 1.
            multiLang.callback.onResult(
                result = ZjTransYD3Respone(
                    "-1003",
                    ocr2Bean.msg ?: "翻译失败，请重试"
                ), isPayError = ocr2Bean.needPay == 1
            )
        }
    }
}
