/*
 * Writes a translation record back through the conversation DAO, keyed by its id.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans

/**
 * 将编辑后的翻译记录写回数据库
 */
fun saveTransRecord(record: DBZConversationJTrans) {
    val tableDao = DatabaseManager.getInstance().database.conversationDao()
    // Null texts are stored as empty strings, but a null md5From or md5To throws.
    tableDao.saveConversation(
        record.original ?: "",
        record.result ?: "",
        record.md5From!!,
        record.md5To!!,
        record.id
    )
}
