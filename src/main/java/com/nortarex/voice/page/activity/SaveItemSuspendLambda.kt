/*
 * Stores a translated result as a new database row and copies the returned insert id into
 * resultBean.dbId, linking the result to its row.
 */
package com.nortarex.voice.page.activity

import com.nortarex.voice.reco.beans.ZjOcrKd3Respone
import com.nortarex.voice.room.DatabaseManager

suspend fun saveItem(resultBean: ZjOcrKd3Respone) {
  val dao = DatabaseManager.getInstance().database.realvoiceTransDao()
  val transObj = resultBean.toDBZRealvoiceJTrans()
  val insertedId = dao.insert(transObj)
  resultBean.dbId = insertedId
}
