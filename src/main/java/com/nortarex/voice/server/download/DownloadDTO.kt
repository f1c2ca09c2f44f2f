/*
 * Bundles a destination path, an HTTP response body and the callback told of the outcome.
 */
package com.nortarex.voice.server.download

import java.io.File
import okhttp3.ResponseBody

data class DownloadDTO(
    val filepath: String,
    val body: ResponseBody,
    val callback: DownloadCallback
) {
    interface DownloadCallback {
        fun onSuccess(file: File)
        fun onFailure(e: Exception)
    }
}
