/*
 * Applies a confirmed new name to a record. It sets the name in memory, saves it on an IO
 * coroutine, and then redraws the activity's list.
 */
package com.nortarex.voice.page.realtime.home

import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.UpdateRealtimeNameSuspend
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RenameRecordHandler(
    private val record: DBRealtime,
    private val activity: HistoryActivity,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        RealVoiceFragment.isFirstResume = true

        record.name = newName
        val database = DatabaseManager.getInstance()

        // 在后台协程中把新名称写入数据库
        GlobalScope.launch(Dispatchers.IO, block = { UpdateRealtimeNameSuspend(database, record) })
        // This runs right after the launch, so the list shows the in-memory name before the
        // database write finishes.
        activity.recordAdapter.notifyDataSetChanged()
    }
}
