package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.UpdateRealtimeNameSuspend
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RenameRecordAction(
    private val record: DBRealtime,
    private val fragment: RealVoiceFragment
) : (String) -> Unit {

    /**
     * Renames the in-memory record first, so the list shows the new name at once.
     */
    override fun invoke(name: String) {
        record.name = name
        val manager = DatabaseManager.getInstance()
        GlobalScope.launch(Dispatchers.IO) {
            com.nortarex.voice.room.UpdateRealtimeNameSuspend(
                manager, record
            )
        }
        // Runs right away, without waiting for the background database update.
        fragment.recordAdapter.notifyDataSetChanged()
    }
}
