/*
 * Deletes the record off the main thread, sets the reload flags on the history activity and the
 * realtime fragment, and then closes the detail screen.
 */
package com.nortarex.voice.page.realtime.detail

import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoreItemClickAction(
    private val activity: TranscriptDetailActivity,
    private val record: DBRealtime
) {
    suspend operator fun invoke() {
        // Suspends until the delete finishes, so the flags and finish() follow it.
        withContext(Dispatchers.IO) { DatabaseManager.getInstance().delete(record) }
        HistoryActivity.shouldReload = true
        RealVoiceFragment.isFirstResume = true
        activity.finish()
    }
}
