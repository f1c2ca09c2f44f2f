package com.nortarex.voice.asr

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SensitiveWordManager.checkFile(
    context: Context,
    code: Int,
    url: String
) {
    // Suspends the caller while downloadFile runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        downloadFile(context, url, code)
    }
}
