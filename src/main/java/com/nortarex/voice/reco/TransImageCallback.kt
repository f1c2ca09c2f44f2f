/*
 * Receives the result of translating one image's OCR text. On success it reports the translation
 * stats, writes each lineWords translation onto the OCR region of the same index in ocrBean, then
 * builds the translated image from that updated bean on the IO dispatcher. Failures go to the
 * TransRequest callback as an error response.
 */
package com.nortarex.voice.reco

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.feature.TranslateClient
import com.nortarex.voice.feature.TranslateReporter
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.reco.beans.ZjTransYD3Respone
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import com.nortarex.voice.server.model.ReportTransSuccessCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

class TransImageCallback(val taskId: Int,
                         val fromLang: String,
                         val toLang: String,
                         val timeMillis: Long,
                         val ocrBean: TransImageOcrBean,
                         val transRequest: TransRequest,
                         val imageFile: File,
                         val lineWords: List<ZjLineWordsOcr2Bean>) : TranslateClient.TranslateCallback {

    override fun onSuccess(lineNum: Int, charNum: Int, cost: Long, result: String) {
        val client = TranslateReporter.getInstance().client
        client.viewModelScope.launch {
            ReportTransSuccessCoroutine(
                client,
                taskId,
                fromLang,
                toLang,
                result,
                charNum,
                timeMillis.toInt(),
                cost.toInt(),
                lineNum
            )
        }
        val ocrResult = ocrBean.ocrResult
        // Region i takes lineWords[i]; regions past the end of lineWords keep their text
        // unchanged.
        ocrResult?.regions?.forEachIndexed { i, region ->
            if (i < lineWords.size) {
                var trans = lineWords[i].trans
                val lines = region!!.lines
                // A single-line region takes the whole translation on its one line, unsplit, and
                // skips the handling below.
                if (lines?.size == 1) {
                    lines[0]!!.transText = trans
                    return@forEachIndexed
                }
                // A translation joined by the tag is spread back over the region's lines
                if (trans != null && trans.contains(OcrLineUtils.LINE_BREAK_TAG)) {
                    val tag = OcrLineUtils.LINE_BREAK_TAG
                    val parts = trans.split(tag)
                    if (parts.size == region.lines!!.size && !TextUtils.isEmpty(parts.last())) {
                        region.lines.forEachIndexed { i, oCRLine ->
                            val p = parts[i]
                            oCRLine!!.transText = p
                        }
                    } else {
                        region.text = trans.replace(tag, "")
                    }
                } else {
                    // Without the tag the translation, possibly null, replaces the region text as
                    // a whole.
                    region.text = trans
                }
            }
        }
        // Starts only after every region is updated, because it reads ocrBean.
        GlobalScope.launch(Dispatchers.IO) { generateTransImage(ocrBean, toLang, imageFile, transRequest) }
    }

    override fun onError(msg: String) {
        // Failures carry code -1009 with isPayError false.
        transRequest.callback.onResult(ZjTransYD3Respone("-1009", msg), false)
    }
}
