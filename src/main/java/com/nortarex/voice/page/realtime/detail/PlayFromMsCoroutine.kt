/*
 * Seeks the view model to startMs, then starts its player only if it is not already playing.
 */
package com.nortarex.voice.page.realtime.detail

// Coroutine helper for playFromMs

suspend fun playFromMsCoroutine(viewModel: TranscriptDetailViewModel, startMs: Double) {
    viewModel.seekTo(startMs)
    viewModel.player.let { player ->
        if (!player.isPlaying) {
            player.play()
        }
    }
}
