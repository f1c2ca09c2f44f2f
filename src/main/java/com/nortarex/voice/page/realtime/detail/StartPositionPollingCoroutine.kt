/*
 * Every 60 ms, while the player is playing, copies its position into positionState and moves the
 * highlight to it.
 */
package com.nortarex.voice.page.realtime.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun TranscriptDetailViewModel.startPositionPolling(scope: CoroutineScope) {
    // A scope without a Job counts as active here, so the loop then never ends.
    while (scope.coroutineContext[Job]?.isActive != false) {
        if (player.playbackState == 1 || !player.isPlaying) {
            delay(60)
            continue
        }
        val position = player.currentPosition.toDouble()
        positionState.value = position
        updateHighlight(position)
        delay(60)
    }
}
