package com.nortarex.voice.page.realtime.detail.data

import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.tools.AppDirs
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Downloads over HTTP into the app's realtime folder; record writes go to the given callbacks. */
class RealtimeDetailRepositoryImpl(
    private val onUpdateRecord: (DBRealtime) -> Unit,
    private val onUpdateDataUrl: (DBRealtime) -> Unit
) : RealtimeDetailRepository {

    override val realtimePath2: String
        get() = AppDirs.getRealtimeDir().absolutePath

    override suspend fun downloadTranscriptJson(url: String, localPath: String): Boolean = withContext(Dispatchers.IO) {
        val client = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext false
                File(localPath).outputStream().use { body.byteStream().copyTo(it) }
                true
            }
        } catch (e: Exception) {
            File(localPath).delete()
            false
        }
    }

    override fun updateRecord(record: DBRealtime) = onUpdateRecord(record)

    override fun updateDataUrl(record: DBRealtime) = onUpdateDataUrl(record)
}
