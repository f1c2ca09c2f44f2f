/*
 * Hands a new record name to the activity's detail view model and runs the suspending update in
 * viewModelScope.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RenameFunction(
    private val activity: TranscriptDetailActivity,
) : (String) -> Unit {
    override fun invoke(name: String) {
        val viewModel = activity.getDetailViewModel()
        viewModel.viewModelScope.launch {
            viewModel.updateRecordName(name)
        }
    }
}
