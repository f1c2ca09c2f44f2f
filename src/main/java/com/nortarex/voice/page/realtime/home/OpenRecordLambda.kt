/*
 * Opens TranscriptDetailActivity for a tapped record, but only once its transcript is done.
 */
package com.nortarex.voice.page.realtime.home

import com.nortarex.voice.page.realtime.detail.TranscriptDetailActivity
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.tools.ToastUtils

class OpenRecordLambda(private val activity: HistoryActivity) : (DBRealtime) -> Unit {
    override fun invoke(record: DBRealtime) {
        // Status 1 is what transcriptCheckCoroutine stores on "finished", so pending and failed
        // (status 2) records both get the wait toast.
        if (record.status != 1) {
            ToastUtils.show2("请等待转写完成")
        } else {
            TranscriptDetailActivity.start(activity, record, true)
        }
    }
}
