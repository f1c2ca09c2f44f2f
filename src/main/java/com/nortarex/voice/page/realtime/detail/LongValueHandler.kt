/*
 * Wraps a millisecond timestamp as a (Long) -> Unit callback that launches playback from that
 * point in the view model's scope.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LongValueHandler(
    private val fragment: TranscriptDetailFragment,
) : (Long) -> Unit {
    override fun invoke(timestampMs: Long) {
        fragment.getViewModel().viewModelScope.launch { playFromMsCoroutine(fragment.getViewModel(), timestampMs.toDouble()) }
    }
}
