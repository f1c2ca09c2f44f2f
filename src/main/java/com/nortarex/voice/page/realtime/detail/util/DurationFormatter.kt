package com.nortarex.voice.page.realtime.detail.util

/** Record lengths for lists and headers: 125500 ms gives "02:05", 3725000 ms gives "01:02:05". */
object DurationFormatter {
    fun formatDuration(ms: Long): String {
        val total = ms / 1000
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) "%02d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
    }
}
