package com.nortarex.voice.page.realtime.detail

// Coroutine helper for playFromMs

suspend fun playFromMsCoroutine(viewModel: TranscriptDetailViewModel, startMs: Double) {
    // The seek always happens, even when the player is not restarted below.
    viewModel.seekTo(startMs)
    viewModel.player.let { player ->
        if (!player.OooOOoo()) {
            player.Oooo()
            val eventFlags = player.OooOO0()
            val playWhenReadyChangeReason = player.OooOoO0.OooO0o0(eventFlags, true)
            // A reason of 1 maps to state 1; any other reason maps to state 2.
            val playbackState = if (playWhenReadyChangeReason != 1) {
                2
            } else {
                1
            }
            player.Oooo0o(playWhenReadyChangeReason, playbackState, true)
        }
    }
}
