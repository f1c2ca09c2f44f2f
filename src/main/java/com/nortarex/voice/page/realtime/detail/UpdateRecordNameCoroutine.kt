/*
 * Renames the record by updating recordState and nameState in memory first, then writing the copy
 * through the repository.
 */
package com.nortarex.voice.page.realtime.detail

suspend fun TranscriptDetailViewModel.updateRecordName(name: String) {
    val currentRecord = recordState.value
    val updatedRecord = currentRecord.copy(name = name)
    recordState.value = updatedRecord
    nameState.value = name
    repository.updateRecord(updatedRecord)
}
