/*
 * Seeks the transcript activity's player when the user drags the progress bar, and updates the
 * shown position text; the activity's view model holds both the player and that text.
 */
package com.nortarex.voice.page.realtime.transcript

import android.widget.SeekBar

/**
 * 音频转写 - 播放进度拖动监听器
 */

class AudioSeekListener : SeekBar.OnSeekBarChangeListener {
    private val activity: AudioTranscriptActivity

    constructor(activity: AudioTranscriptActivity) {
        this.activity = activity
    }

    override fun onProgressChanged(sb: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags seek; progress changes made by code are ignored.
        if (fromUser) {
            val viewModel = activity.vm
            viewModel.player?.let {
                // The raw progress value is both the seek position within the current media item
                // and the input to formatTime; nothing happens when there is no player.
                it.seekTo(it.currentMediaItemIndex, progress.toLong())
                viewModel.positionText.value = viewModel.formatTime(progress)
            }
        }
    }

    override fun onStartTrackingTouch(sb: SeekBar) {
        // No action needed
    }

    override fun onStopTrackingTouch(sb: SeekBar) {
        // No action needed
    }
}
