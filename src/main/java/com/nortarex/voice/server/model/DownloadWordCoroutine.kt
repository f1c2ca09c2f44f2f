/*
 * Requests a generated Word document for the text and hands the response to DownloadFileUtil with
 * a callback that publishes the saved file, or null on failure, to fileLiveData.
 */
package com.nortarex.voice.server.model

import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.server.download.DownloadDTO
import com.nortarex.voice.server.download.DownloadFileUtil
import java.io.File
import model.live.ObservableData

internal suspend fun TransModel.saveWordFile(
    text: String,
    filePath: String,
    fileLiveData:  ObservableData<File?>
) {
    val map = mapOf("q" to text)
    // Not wrapped in try, so a failing genWord call propagates to the caller and fileLiveData
    // receives nothing.
    val response = ApiClient.getApi().genWord(map)
    val dto = DownloadDTO(filePath,response,object:DownloadDTO.DownloadCallback{
        override fun onSuccess(file: File) {
            fileLiveData.setValue(file)
        }

        override fun onFailure(e: Exception) {
            fileLiveData.setValue(null)
        }
    })
    // 下载结果
    DownloadFileUtil.download(dto)
}
