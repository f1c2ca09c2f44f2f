package com.nortarex.voice.page.realtime.detail

import kotlinx.coroutines.delay

// Coroutine helper for resetting user-scroll flag

suspend fun userScrollEndCoroutine(viewModel: TranscriptDetailViewModel) {
    // Clears the flag 3000 ms after the call. If the coroutine is cancelled during the delay, the
    // flag stays set.
    delay(3000)
    viewModel.isUserScrolling = false
}
