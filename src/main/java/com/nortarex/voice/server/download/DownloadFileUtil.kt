/*
 * Streams an HTTP response body into a ".temp" file on the IO dispatcher, renames it to the target
 * path and reports through onSuccess; a JSON content type or any exception goes to onFailure
 * instead. The suspending call returns only after that work and its callback finish.
 */
package com.nortarex.voice.server.download

import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

object DownloadFileUtil {

    suspend fun download(downloadDto: DownloadDTO) {

        coroutineScope {
            // Callbacks therefore run on an IO thread, not on the caller's thread.
            this.async(Dispatchers.IO) {

                try {
                    val tempFilePath = "${downloadDto.filepath}.temp"  // 下载临时文件路径
                    val tempFile = File(tempFilePath)
                    if (tempFile.exists()) {
                        tempFile.delete()  // 删除遗留的临时文件
                    }

                    try {
                        val buffer = ByteArray(1024)

                        // 如果返回的数据是JSON有误
                        var contentTypeStr = downloadDto.body.contentType()?.toString()
                        // A JSON body is treated as an error reply rather than file data, so no
                        // temp file is written.
                        if (contentTypeStr != null && contentTypeStr.contains("application/json")) {
                            downloadDto.callback.onFailure(Exception("下载失败"))
                            return@async
                        }

                        // 将数据写入文件
                        downloadDto.body.byteStream().use { inputStream ->
                            FileOutputStream(tempFile).use { outputStream ->
                                var lengthRead: Int
                                var sum: Long = 0
                                // read yields up to 1024 bytes, or -1 at the end; a 2500-byte body
                                // could arrive as 1024, 1024 and 452, ending with sum 2500.
                                while (inputStream.read(buffer).also { lengthRead = it } != -1) {
                                    outputStream.write(buffer, 0, lengthRead)
                                    sum += lengthRead
                                    LogUtils.d("DownloadFileUtil.download sum: $sum")
                                }
                                outputStream.flush()
                            }
                        }

                        // 重命名本地文件
                        val finalFile = File(downloadDto.filepath)
                        // Runs after both streams are closed by use, so the renamed file holds
                        // every byte read.
                        tempFile.renameTo(finalFile)
                        downloadDto.callback.onSuccess(finalFile)

                        LogUtils.d("DownloadFileUtil.download filepath: ${finalFile.path}")
                    } catch (e: Exception) {
                        // Removes a partly written file so that no truncated temp file remains.
                        if (tempFile.exists()) {
                            tempFile.delete()
                        }
                        downloadDto.callback.onFailure(e)
                    }
                } catch (e: Exception) {
                    downloadDto.callback.onFailure(e)
                }
            }
        }.await()

    }


}
