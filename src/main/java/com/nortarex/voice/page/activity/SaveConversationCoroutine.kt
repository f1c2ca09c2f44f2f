package com.nortarex.voice.page.activity

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans

// Stamps the record with the current time, stores it and keeps the generated id.
internal suspend fun SaveConversationCoroutine(data: DBZConversationJTrans) {
    // The time is set before the insert so the stored row carries it.
    data.createTime = System.currentTimeMillis()
    // The value returned by insert replaces any id the caller set.
    data.id = DatabaseManager.getInstance().database.conversationDao()
        .insert(data)
}
