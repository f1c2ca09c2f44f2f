package app.data.dao

import com.nortarex.voice.room.tables.DBZRealvoiceJTrans

/**
 * Unlike the other DAOs, getById returns a list, so callers must handle zero or several matches.
 */
interface RealvoiceDao {

    /**
     * 获取所有数据
     * @return ArrayList<DBZRealvoiceJTrans>
     */
    fun getAll(): ArrayList<DBZRealvoiceJTrans>

    /**
     * 获取待处理数据
     * @return ArrayList<DBZRealvoiceJTrans>
     */
    fun getPending(): ArrayList<DBZRealvoiceJTrans>

    /**
     * 根据ID查找数据
     * @param id Long
     * @return ArrayList<DBZRealvoiceJTrans>
     */
    fun getById(id: Long): ArrayList<DBZRealvoiceJTrans>

    /**
     * 插入数据
     */
    fun insert(realvoice: DBZRealvoiceJTrans): Long


    /**
     * 删除所有数据
     */
    fun deleteAll()
}
