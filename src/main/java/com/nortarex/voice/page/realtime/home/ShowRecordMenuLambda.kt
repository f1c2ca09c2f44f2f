/*
 * Opens a MoreDialog for a record, giving it a RecordMenuHandler built from the same activity and
 * record.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View
import com.nortarex.voice.room.tables.DBRealtime

class ShowRecordMenuLambda(
    private val activity: HistoryActivity
) : (DBRealtime, View) -> Unit {
    override fun invoke(record: DBRealtime, anchor: View) {
        val dialog = MoreDialog(activity, record, RecordMenuHandler(activity,record))
        dialog.show()
    }
}
