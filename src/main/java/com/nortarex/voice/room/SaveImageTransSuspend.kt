/*
 * Saves an OCR-based image translation. A fresh random UUID names both a copy of the source image
 * and a JSON data file in the translation images directory. The OCR line list is serialized into
 * that data file. A row with both absolute paths, the languages and the speak settings is inserted
 * after the files are written.
 */
package com.nortarex.voice.room

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.reco.beans.ZjLineWordsOcr2Bean
import com.nortarex.voice.room.tables.DBZImageJTrans
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.AppUtils2
import java.io.File
import java.util.Date
import java.util.UUID

suspend fun SaveImageTransSuspend(
    databaseManager: DatabaseManager,
    type: Int,
    from: String,
    to: String,
    toSpeak: Int,
    fromSpeak: Int,
    list: List<ZjLineWordsOcr2Bean>,
    srcPath: String
) {
    // A new UUID on each call gives each save its own pair of file names.
    val uuid = UUID.randomUUID().toString()
    val imageTrans = DBZImageJTrans()

    val srcFile = File(AppDirs.getTransImagesDir(), "$uuid.jpg")
    val dataFile = File(AppDirs.getTransImagesDir(), "$uuid.data")

    imageTrans.type = type
    imageTrans.createTime = System.currentTimeMillis()
    imageTrans.from = from
    imageTrans.to = to
    imageTrans.toSpeak = toSpeak
    imageTrans.fromSpeak = fromSpeak
    imageTrans.name =
        AppUtils2.compactTimeFormat.format(Date(System.currentTimeMillis()))

    // transPath is never set here; DeleteImageTransSuspend skips deleting that file when the path
    // is empty.
    imageTrans.dataPath = dataFile.absolutePath
    imageTrans.srcPath = srcFile.absolutePath


    val str = GsonUtils.toJson(list)
    // Replace any previous data file with the serialized OCR lines
    if (dataFile.exists()) {
        dataFile.delete()
    }
    dataFile.createNewFile()
    FileIOUtils.writeFileFromString(dataFile, str)
    FileUtils.copy(File(srcPath), srcFile)


    databaseManager.database.imageDao().insert(imageTrans)
}
