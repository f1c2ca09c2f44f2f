/*
 * Loads the keyword list into SensitiveWordManager. It reads the downloaded keywords.txt if it
 * exists and otherwise the bundled asset.
 */
package com.nortarex.voice.asr

import android.content.Context
import com.blankj.utilcode.util.LogUtils
import java.io.File

internal fun SensitiveWordManager.loadData(context: Context, ) {
    val startTime = System.currentTimeMillis()
    try {
        // Prefer the downloaded list, fall back to the bundled asset
        val formalFile = File(context.filesDir, "keywords.txt")
        val text = if (formalFile.exists()) {
            formalFile.readText()
        } else {
            context.assets.open("files/keywords.txt")
                .bufferedReader()
                .use { it.readText() }
        }
        // A plain split keeps any trailing \r and yields an empty last entry when the text ends
        // with a newline.
        val lines = text.split("\n")
        addKeywords(lines)
        LogUtils.d("SensitiveWord", "loadData end=${System.currentTimeMillis() - startTime}ms")
    } catch (e: Exception) {
        LogUtils.d("SensitiveWord", "Error loading sensitive words: $e")
    }
}
