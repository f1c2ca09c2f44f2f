/*
 * Runs transcriptCheckCoroutine for a record inside the activity's lifecycleScope, so the check is
 * cancelled if the HistoryActivity is destroyed.
 */
package com.nortarex.voice.page.realtime.home

import androidx.lifecycle.lifecycleScope
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.launch

class LaunchTranscriptCheckLambda(private val activity: HistoryActivity) : (DBRealtime) -> Unit {
    override fun invoke(record: DBRealtime) {
        activity.lifecycleScope.launch {
            transcriptCheckCoroutine(activity,record)
        }
    }
}
