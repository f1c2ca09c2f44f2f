/*
 * Builds a TranscriptDetailViewModel for a ViewModelProvider from the application, the record, its
 * repository and an autoPlay flag that defaults to true.
 */
package com.nortarex.voice.page.realtime.detail

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.nortarex.voice.page.realtime.detail.data.RealtimeDetailRepository
import com.nortarex.voice.room.tables.DBRealtime

class TranscriptDetailViewModelFactory(
    private val application: Application,
    private val record: DBRealtime,
    private val repository: RealtimeDetailRepository,
    private val autoPlay: Boolean = true,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts TranscriptDetailViewModel or any supertype of it. Any other class throws
        // IllegalArgumentException naming that class.
        if (modelClass.isAssignableFrom(TranscriptDetailViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TranscriptDetailViewModel(application, repository, record, autoPlay) as T
        }
        throw IllegalArgumentException("Unknown ViewModel: ${modelClass.name}")
    }
}
