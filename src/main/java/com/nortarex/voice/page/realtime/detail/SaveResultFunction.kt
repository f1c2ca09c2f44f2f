/*
 * Serializes a speaker-name map to JSON with Gson and passes it to the detail view model's
 * suspending updateSpeaker, launched in viewModelScope.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.launch

class SaveResultFunction(
    private val activity: TranscriptDetailActivity,
) : (Map<String, String>) -> Unit {
    override fun invoke(result: Map<String, String>) {
        val viewModel = activity.getDetailViewModel()
        val json = GsonUtils.toJson(result)
        viewModel.viewModelScope.launch {
            viewModel.updateSpeaker(json)
        }
    }
}
