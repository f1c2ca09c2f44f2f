/*
 * Forwards a row tap to the RecordAdapter: mode 0 opens the record, and any other mode reports a
 * more-menu tap along with the clicked view.
 */
package com.nortarex.voice.page.realtime.home

import android.view.View
import com.nortarex.voice.room.tables.DBRealtime

class RealtimeItemClickListener(
    private val host: RecordAdapter,
    private val realtime: DBRealtime,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> host.onItemClick(realtime)
            else -> host.onMoreClick(realtime, v)
        }
    }
}
