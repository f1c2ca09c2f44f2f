package com.nortarex.voice.page.realtime.detail.data

import com.nortarex.voice.room.tables.DBRealtime

/** What the transcript detail screen reads and writes besides its view state. */
interface RealtimeDetailRepository {
    /** Folder for downloaded transcript files. */
    val realtimePath2: String

    /** Saves the transcript JSON at [url] to [localPath]; false when the download fails. */
    suspend fun downloadTranscriptJson(url: String, localPath: String): Boolean

    fun updateRecord(record: DBRealtime)

    fun updateDataUrl(record: DBRealtime)
}
