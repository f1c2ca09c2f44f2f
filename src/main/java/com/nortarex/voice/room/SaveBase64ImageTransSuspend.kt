/*
 * Saves an image translation whose result arrives as Base64. The source picture is copied into the
 * translation images directory under the caller's uuid. The decoded bytes are written to the
 * caller's file. A new row that stores both absolute paths is inserted last.
 */
package com.nortarex.voice.room

import android.util.Base64
import com.blankj.utilcode.util.FileUtils
import com.nortarex.voice.room.tables.DBZImageJTrans
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.AppUtils2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date

suspend fun SaveBase64ImageTransSuspend(
    databaseManager: DatabaseManager,
    uuid: String,
    type: Int,
    from: String,
    to: String,
    file: File,
    srcPath: String,
    base64: String
) {
    val imageTrans = DBZImageJTrans()
    val srcFile = File(AppDirs.getTransImagesDir(), "$uuid.jpg")

    imageTrans.type = type
    imageTrans.createTime = System.currentTimeMillis()
    imageTrans.from = from
    imageTrans.to = to
    imageTrans.name =
        AppUtils2.compactTimeFormat.format(Date(System.currentTimeMillis()))
    imageTrans.srcPath = srcFile.absolutePath
    // The result path comes from the caller's file, so the decoded image is written wherever that
    // file lives, not necessarily in the translation images directory.
    imageTrans.transPath = file.absolutePath


    FileUtils.copy(File(srcPath), srcFile)
    val transPath = imageTrans.transPath
    // Decoding with Base64.DEFAULT throws IllegalArgumentException on malformed input. That
    // exception is not caught here, so the row is never inserted.
    val bytes = Base64.decode(base64, Base64.DEFAULT)
    try {
        val transFile = File(transPath)
        FileOutputStream(transFile).use { stream ->
            stream.write(bytes)
        }
    } catch (e: IOException) {
        // A write failure is only printed, so execution still reaches the insert below.
        e.printStackTrace()
    }

    databaseManager.database.imageDao().insert(imageTrans)
}
