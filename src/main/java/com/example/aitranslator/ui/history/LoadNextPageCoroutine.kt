/*
 * Runs one loadPage call with the loading-more flag set true before it and false after.
 */
package com.example.aitranslator.ui.history

internal class LoadNextPageCoroutine(private val viewModel: HistoryViewModel) {
    suspend fun run() {
        viewModel.loadingMoreLiveData.value = true
        viewModel.loadPage()
        viewModel.loadingMoreLiveData.value = false
    }
}
