/*
 * Builds a translated image from an OCR result off the main thread and reports it through the
 * request's callback. OCR lines are built for the target language. A background bitmap is either
 * drawn onto the source photo or decoded from the Base64 image the server sent. Translated text is
 * then drawn over it and the result is encoded back to Base64. Both the success and the failure
 * callbacks run on the main dispatcher, and any exception becomes a failure result with code
 * -1006.
 */
package com.nortarex.voice.reco

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.reco.beans.ZjTransYD3Respone
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import com.nortarex.voice.tools.LineTextRenderer
import com.nortarex.voice.tools.BitmapBase64Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun generateTransImage(
    ocr2Bean: TransImageOcrBean,
    to: String,
    currentImageFile: File,
    multiLang: TransRequest,
) {
    try {
        // 生成图片
        val lines = OcrLineUtils.buildLines(ocr2Bean, to)

        // The source photo is decoded from disk here and is passed to both renderers below.
        val srcBitmap = BitmapFactory.decodeFile(currentImageFile.absolutePath)

        // 创建有背景的图
        val argbBitmap =
            if (TextUtils.isEmpty(ocr2Bean.renderImage)) {
                LineTextRenderer.drawLineBackgrounds(srcBitmap, lines)
            } else {
                try {
                    // A server-rendered background takes priority over drawing line backgrounds
                    // locally.
                    val decode = Base64.decode(
                        ocr2Bean.renderImage,
                        Base64.DEFAULT
                    )
                    BitmapFactory.decodeByteArray(
                        decode, 0, decode!!.size
                    )
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    null
                }
            }
        val argbBitmapWithText = LineTextRenderer.renderTranslatedLines(
            ZJApplication.instance,
            srcBitmap,
            argbBitmap!!,
            lines
        )
        // 截图转为 base64
        val renderImage = BitmapBase64Utils.bitmapToBase64(argbBitmapWithText)
        // All three bitmaps are recycled only after the Base64 string has been built, because the
        // encoding still reads their pixels.
        argbBitmapWithText.recycle()
        argbBitmap?.recycle()
        srcBitmap.recycle()
        withContext(Dispatchers.Main) {
            multiLang.callback.onSuccess(
                result = ZjTransYD3Respone().apply {
                    transResultText = ocr2Bean.transResultText
                    this.renderImage = renderImage
                    isRecommendFast = ocr2Bean.isRecommendFast
                    // The error code "0" marks the response as successful, while failures below
                    // use "-1006".
                    errorCode = "0"
                }
            )
        }
    } catch (e: Exception) {
        LogUtils.e(e)
        // 构建 失败
        withContext(Dispatchers.Main) {
            multiLang.callback.onResult(
                result = ZjTransYD3Respone(
                    "-1006",
                    "翻译失败"
                ),
                isPayError = false
            )
        }
    }
}
