/*
 * Links the playback seek bar to the detail screen. While the user drags, the time label follows
 * the thumb and isOpened is set. On release the flag is cleared and the view model seeks to the
 * chosen progress.
 */
package com.nortarex.voice.page.realtime.detail

import android.widget.SeekBar

class SeekBarListener(val activity: TranscriptDetailActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        if (fromUser) {
            activity.binding.totalTimeText.text =
                activity.detailViewModel.formatTime(progress.toDouble())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        activity.isOpened = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        activity.isOpened = false
        activity.detailViewModel.seekTo((seekBar?.progress ?: 0).toDouble())
    }
}
