/*
 * Saves a result map onto the record as JSON, persists the record off the main thread, then sets
 * RealVoiceFragment.isFirstResume.
 */
package com.nortarex.voice.page.realtime.home

import com.blankj.utilcode.util.GsonUtils
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.UpdateRealtimeSpeakerSuspend
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveResultLambda(
    private val record: DBRealtime
) : (Map<String, String>) -> Unit {

    override fun invoke(result: Map<String, String>) {
        // 更新数据库操作需要协程
        record.otherJson = GsonUtils.toJson(result)
        // GlobalScope ties this write to no screen, and otherJson is assigned above so the saved
        // record includes it.
        GlobalScope.launch(Dispatchers.IO) {
            UpdateRealtimeSpeakerSuspend(
                databaseManager = DatabaseManager.getInstance(),
                realtime = record
            )
        }
        // Set right after launching, without waiting for the write.
        RealVoiceFragment.isFirstResume = true
    }
}
