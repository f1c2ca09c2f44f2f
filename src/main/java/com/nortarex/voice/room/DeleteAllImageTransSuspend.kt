/*
 * Deletes every image translation row, then empties the directory that holds their saved files.
 */
package com.nortarex.voice.room

import com.blankj.utilcode.util.FileUtils
import com.nortarex.voice.tools.AppDirs

suspend fun DeleteAllImageTransSuspend(
    databaseManager: DatabaseManager
) {
    databaseManager.database.imageDao().deleteAll()
    FileUtils.deleteFilesInDir(AppDirs.getTransImagesDir())

}
