/*
 * Loads the audio at the given path into the view model's shared player and keeps the current
 * speed. It wires player callbacks into the view model's duration, playing and seek states, then
 * restarts the position-polling job. Any exception during setup is emitted on the seek event
 * stream instead of being thrown.
 */
package com.nortarex.voice.page.realtime.detail

import android.net.Uri
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import java.io.File
import kotlinx.coroutines.launch

class InitPlayerAction(
    private val audioPath: String,
    private val viewModel: TranscriptDetailViewModel
) {
    suspend operator fun invoke() {
        try {
            // Paths beginning with "http" are parsed as remote URIs; every other value is treated
            // as a local file path.
            val uri = if (audioPath.startsWith("http")) Uri.parse(audioPath)
            else Uri.fromFile(File(audioPath))
            val item = MediaItem.fromUri(uri)

            viewModel.player.apply {
                setMediaItem(item)
                prepare()
                val params = playbackParameters
                // Only the speed changes; the player's existing pitch is kept.
                playbackParameters = PlaybackParameters(viewModel.speedState.value, params.pitch)
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // At the end, playback pauses and seeks back to 0.
                        if (state == Player.STATE_ENDED) {
                            viewModel.player.pause()
                            viewModel.seekTo(0.0)
                        }
                        if (state == Player.STATE_READY) {
                            val d = viewModel.player.duration
                            // Non-positive durations are skipped.
                            if (d > 0) viewModel.durationState.value = d.toDouble()
                        }
                    }
                    override fun onIsPlayingChanged(isP: Boolean) { viewModel.playingState.value = isP }
                })
            }
            viewModel.seekableState.value = true

            // Cancelling any earlier job first leaves a single polling loop running.
            viewModel.playbackJob?.cancel()
            viewModel.playbackJob = viewModel.viewModelScope.launch {
                viewModel.startPositionPolling(this)
            }
        } catch (e: Exception) {
            viewModel.seekEvents.emit("音频加载失败: ${e.message}")
        }
    }
}
