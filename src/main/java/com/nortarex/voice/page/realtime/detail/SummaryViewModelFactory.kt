/*
 * Builds SummaryViewModel from the given detail view model and SummaryApi. isAssignableFrom also
 * accepts supertypes, so asking for ViewModel itself returns a SummaryViewModel, while unrelated
 * classes throw.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SummaryViewModelFactory(private val detailViewModel: TranscriptDetailViewModel, private val summaryApi: SummaryApi = NoOpSummaryApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(SummaryViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel: ${modelClass.name}")
        }
        @Suppress("UNCHECKED_CAST")
        return SummaryViewModel(detailViewModel, summaryApi) as T
    }
}
