package app.data.dao

import com.nortarex.voice.room.tables.DBRealtime

/**
 * Realtime records are inserted once, then updated field by field by id.
 */
interface RealtimeDao {

    /**
     * 插入数据
     */
    fun insert(realtime: DBRealtime): Long

    /**
     * 更新翻译内容
     */
    fun updateDataUrl(id: Long, dataUrl: String?, originalText: String?)

    /**
     * 更新原文
     */
    fun updateSpeaker(id: Long, otherJson: String?)

    /**
     * 更新识别状态
     */
    fun updateName(id: Long, name: String?)

    /**
     * 更新结果
     */
    fun updateNameAndOtherJson(id: Long, name: String?, otherJson: String?)

    /**
     * 更新识别录音
     */
    fun updateRecord(id: Long, status: Int, record_url: String?, record_text: String?)

    /**
     * 获取所有数据
     * @return ArrayList<DBRealtime>
     */
    fun getAll(): ArrayList<DBRealtime>

    /**
     * 分页获取数据
     * @return ArrayList<DBRealtime>
     */
    fun getPageAfter(limit: Int, maxId: Long): ArrayList<DBRealtime>


    /**
     * Takes the same limit as getPageAfter, but with no maxId bound.
     */
    fun getPage(limit: Int): ArrayList<DBRealtime>

    /**
     * 根据ID删除
     * @param id Long
     */
    fun deleteById(id: Long)

}
