/*
 * Builds the export file in a background coroutine, then shows a no-records toast when the result
 * is null, or shares the file otherwise.
 */
package com.nortarex.voice.page.activity

import com.nortarex.voice.tools.ShareHelper
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

suspend fun exportRecords(activity: RealVoiceActivity) {
  val file = GlobalScope.async {
    exportRecordsRequest()
  }.await()
  if (file == null) {
    ToastUtils.show2("暂无记录")
  } else {
    ShareHelper.shareFile(activity, null, file)
  }
}
