/*
 * Holds the summary screen's state: no summary, being generated, or created. It also holds the
 * summary text and one-shot streams for errors, used points and payment confirmation. It takes any
 * non-empty summary from TranscriptDetailViewModel, both at construction and as it changes. It
 * sorts startSummary results in handleTranslateResult and destroys its SummaryApi when cleared.
 */
package com.nortarex.voice.page.realtime.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.server.ai.model.TranslateModeBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SummaryViewModel(val detailViewModel: TranscriptDetailViewModel, val summaryApi: SummaryApi = NoOpSummaryApi) : ViewModel() {
    enum class SummaryState { NONE, CREATING, CREATED }

    val stateFlow = MutableStateFlow(SummaryState.NONE)
    val state: StateFlow<SummaryState> = stateFlow.asStateFlow()

    val summaryFlow = MutableStateFlow("")
    val summary: StateFlow<String> = summaryFlow.asStateFlow()

    /**
     * The single buffered slot lets tryEmit return without suspending while collectors are slow.
     * An event sent with no collector is dropped. One sent while the slot is full makes tryEmit
     * return false and is lost.
     */
    internal val errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errors: SharedFlow<String> = errorEvents.asSharedFlow()

    private val pointsEvents = MutableSharedFlow<Int?>(extraBufferCapacity = 1)
    val points: SharedFlow<Int?> = pointsEvents.asSharedFlow()

    data class ConfirmGenerateEvent(
        val usedPoints: Int,
        val request: TranslateModeBean,
        val content: String,
    )

    private val confirmEvents = MutableSharedFlow<ConfirmGenerateEvent>(extraBufferCapacity = 1)
    val confirmEvent: SharedFlow<ConfirmGenerateEvent> = confirmEvents.asSharedFlow()

    init {
        // Reading the current value here sets CREATED before any observer subscribes, so the
        // screen starts in the right state.
        detailViewModel.summary.value?.summary
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                summaryFlow.value = it
                stateFlow.value = SummaryState.CREATED
            }
        viewModelScope.launch {
            detailViewModel.summary.collect { summaryData ->
                summaryData?.summary
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        // A summary that arrives while generating does not replace the pending result
                        if (stateFlow.value != SummaryState.CREATING) {
                            summaryFlow.value = it
                            stateFlow.value = SummaryState.CREATED
                        }
                    }
            }
        }
    }

    /**
     * Success reports the used points. needPay == 1 asks for confirmation and carries the request
     * and content along. Anything else reports error_reason, or the generic failure text when that
     * is null.
     */
    internal fun handleTranslateResult(result: TranslateModeBean, content: String) {
        if (result.isSuccess()) {
            pointsEvents.tryEmit(result.usedPoints)
        } else if (result.needPay == 1) {
            confirmEvents.tryEmit(ConfirmGenerateEvent(result.usedPoints, result, content))
        } else {
            val message = result.error_reason ?: FAILED_MESSAGE
            errorEvents.tryEmit(message)
        }
    }

    companion object {
        /**
         * Both messages hold the same text.
         */
        internal const val NETWORK_FAILURE_MESSAGE = "生成失败，请稍后重试"
        internal const val FAILED_MESSAGE = "生成失败，请稍后重试"
    }

    override fun onCleared() {
        summaryApi.destroy()
    }
}
