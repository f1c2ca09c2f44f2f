package app.data.dao

import com.nortarex.voice.room.tables.DBZConversationJTrans

/**
 * Conversation record storage. insert returns a Long, getListById filters by conversation_id, and
 * deleteById takes the record's own id.
 */
interface ConversationDao {
    /**
     * 插入数据
     */
    fun insert(conversation: DBZConversationJTrans): Long

    /**
     * 获取所有数据
     * @return ArrayList<DBZConversationJTrans>
     */
    fun getAll(): ArrayList<DBZConversationJTrans>

    /**
     * 根据ID删除数据
     * @param id Long
     */
    fun deleteById(id: Long)


    /**
     * 根据conversation_id获取数据
     * @param conversation_id Long
     * @return ArrayList<DBZConversationJTrans>
     */
    fun getListById(conversation_id: Long): ArrayList<DBZConversationJTrans>

    /**
     * 删除所有数据
     */
    fun deleteAll()

    /**
     * 保存对话
     */
    fun saveConversation(
        speaker: String,
        content: String,
        type: String,
        extra: String,
        timestamp: Long
    )
}
