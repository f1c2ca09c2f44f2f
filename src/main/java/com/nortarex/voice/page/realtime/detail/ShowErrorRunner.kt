/*
 * Resets the summary view model to an empty state and emits an error message.
 */
package com.nortarex.voice.page.realtime.detail

class ShowErrorRunner ( private val viewModel: SummaryViewModel,
                        private val message: String) {

    suspend fun run(){

        // State and text are cleared before the event is emitted.
        viewModel.stateFlow.value = SummaryViewModel.SummaryState.NONE
        viewModel.summaryFlow.value = ""
        viewModel.errorEvents.emit(message)
    }
}
