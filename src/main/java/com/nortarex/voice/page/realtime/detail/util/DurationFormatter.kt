package com.nortarex.voice.page.realtime.detail.util

/** Formats a record's duration (milliseconds) as m:ss, or h:mm:ss from one hour on. */
object DurationFormatter {
    fun formatDuration(durationMs: Long): String {
        val total = durationMs / 1000
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
