/*
 * Exposes the view model's speaker name resolution as a plain (String) -> String function.
 */
package com.nortarex.voice.page.realtime.detail

internal class SpeakerLookupFunction(
    private val viewModel: TranscriptDetailViewModel,
) : (String) -> String {
    override fun invoke(raw: String): String = viewModel.resolveSpeakerName(raw)
}
