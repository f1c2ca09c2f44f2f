package app.data.dao

import com.nortarex.voice.room.tables.DBZTextJTrans

/**
 * Text record storage. insert returns a Long, and there is no single-record lookup.
 */
interface TextDao {

    /**
     * 插入数据
     */
    fun insert(text: DBZTextJTrans): Long

    /**
     * 获取所有结果
     * @return ArrayList<DBZTextJTrans>
     */
    fun getAll(): ArrayList<DBZTextJTrans>

    /**
     * 根据id删除
     * @param id Long
     */
    fun deleteById(id: Long)


    /**
     *删除所有
     */
    fun deleteAll()

}
