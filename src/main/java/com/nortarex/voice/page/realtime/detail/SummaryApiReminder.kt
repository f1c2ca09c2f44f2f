package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SummaryApiReminder(
    private val summaryViewModel: SummaryViewModel,
    builder: StringBuilder,
    text: String,
) {
    fun showMissingApiError() {
        summaryViewModel.viewModelScope.launch {
            summaryViewModel.errorEvents.emit("请注入 SummaryApi 实现")
        }
    }
}
