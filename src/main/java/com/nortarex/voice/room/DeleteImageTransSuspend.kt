/*
 * Deletes one image translation row by its id, then removes the files named by the paths stored on
 * that record.
 */
package com.nortarex.voice.room

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.nortarex.voice.room.tables.DBZImageJTrans
import java.io.File

suspend fun DeleteImageTransSuspend(
    databaseManager: DatabaseManager,
    imageTrans: DBZImageJTrans
) {
    databaseManager.database.imageDao().deleteById(imageTrans.id)
    // Stored paths are absolute
    FileUtils.delete(imageTrans.dataPath) // null for a picture record
    FileUtils.delete(File(imageTrans.srcPath))

    // The translated image path can be empty, so it is deleted only when it has a value.
    if (!TextUtils.isEmpty(imageTrans.transPath)) {
        FileUtils.delete(File(imageTrans.transPath))

    }
}
