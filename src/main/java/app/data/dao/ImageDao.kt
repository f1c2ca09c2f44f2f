package app.data.dao

import com.nortarex.voice.room.tables.DBZImageJTrans

/**
 * getById returns a non-null DBZImageJTrans, so an implementation must return a value or throw
 * when the id is absent.
 */
interface ImageDao {

    /**
     * 插入数据
     */
    fun insert(image: DBZImageJTrans): Long

    /**
     * 根据ID删除
     * @param id Long
     */
    fun deleteById(id: Long)

    /**
     * 获取所有数据
     * @return ArrayList<DBZImageJTrans>
     */
    fun getAll(): ArrayList<DBZImageJTrans>

    /**
     * 根据ID查找数据
     * @param id Long
     * @return DBZImageJTrans
     */
    fun getById(id: Long): DBZImageJTrans

    /**
     * 删除所有数据
     */
    fun deleteAll()


    /**
     * Paged read that takes a page number and a page size.
     */
    fun getPage( page: Int, size: Int): ArrayList<DBZImageJTrans>
}
