/*
 * Writes every row returned by getPending to records.txt in the words directory as
 * blank-line-separated 原/译 pairs, replacing any earlier file, and returns that file. It returns
 * null when there are no rows. It does blocking database and file work, so it is meant to run off
 * the main thread.
 */
package com.nortarex.voice.page.activity

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.tools.AppDirs
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter

fun exportRecordsRequest(): File? {
  val stringBuffer = StringBuffer()
  val dao = DatabaseManager.getInstance().database.realvoiceTransDao()
  val dbList = dao.getPending()

  var file: File? = null
  if (dbList?.isNotEmpty() == true) {
    for (item in dbList) {
      stringBuffer.append("\n\n原：${item.original}")
      stringBuffer.append("\n译：${item.result}")
    }
    val filePath = "${AppDirs.getWordsDir()}/records.txt"
    file = File(filePath)
    if (file.exists()) {
      file.delete()
    }
    file.createNewFile()
    OutputStreamWriter(FileOutputStream(file, false), "utf-8").use { output ->
      output.write(stringBuffer.toString())
    }
  }
  return file
}
