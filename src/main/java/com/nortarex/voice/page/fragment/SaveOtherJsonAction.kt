/*
 * Callback that serializes a string-to-string result map to JSON, stores it in the record's
 * otherJson field and writes the record through UpdateRealtimeSpeakerSuspend on an IO coroutine
 * without waiting for it.
 */
package com.nortarex.voice.page.fragment

import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.UpdateRealtimeSpeakerSuspend
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveOtherJsonAction(private val record: DBRealtime) : (Map<String, String>) -> Unit {
    override fun invoke(result: Map<String, String>) {
        // The field is replaced whole, so entries missing from result are dropped.
        record.otherJson = GsonUtils.toJson(result)
        val manager = DatabaseManager.getInstance()
        GlobalScope.launch(Dispatchers.IO) {
            com.nortarex.voice.room.UpdateRealtimeSpeakerSuspend(manager, record)
        }
    }

}
