/*
 * Stores new speaker JSON in a copy of the record, re-parses speaker names from it, then persists
 * the record through the repository.
 */
package com.nortarex.voice.page.realtime.detail

suspend fun TranscriptDetailViewModel.updateSpeaker(otherJson: String) {
    val currentRecord = recordState.value
    val updatedRecord = currentRecord.copy(otherJson = otherJson)
    recordState.value = updatedRecord
    parseSpeakerNames(otherJson)
    repository.updateRecord(updatedRecord)
}
