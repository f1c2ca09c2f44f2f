package com.nortarex.voice.server.model

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZImageJTrans

/** A saved photo translation: the copied source image and the OCR lines from its data file. */
class ImageTransRecord(val path: String?, val lines: ArrayList<ZjLineWordsOcr2Bean>?)

/** Reads record [id] of image_trans; null when there is no such row. Call off the main thread. */
internal suspend fun TransModel.queryRecord(id: Long): ImageTransRecord? {
    val record: DBZImageJTrans? = DatabaseManager.getInstance().database.imageDao().getById(id)
    if (record == null) return null
    val type = TypeToken.getParameterized(ArrayList::class.java, ZjLineWordsOcr2Bean::class.java).type
    val lines: ArrayList<ZjLineWordsOcr2Bean>? = GsonUtils.fromJson(FileIOUtils.readFile2String(record.dataPath), type)
    return ImageTransRecord(record.srcPath, lines)
}
