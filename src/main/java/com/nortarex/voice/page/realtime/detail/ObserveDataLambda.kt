package com.nortarex.voice.page.realtime.detail

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import data.summary.SummaryMode
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Lambda for observing data changes in TranscriptDetailFragment.
 * Handles paragraphs list, speaker name map and highlight observation.
 */
internal class ObserveDataLambda(private val fragment: TranscriptDetailFragment) {

    /**
     * Observe ViewModel data and update UI when changed
     */
    suspend fun invoke() {
        // Collection runs only while the view is at least STARTED. On stop, every child coroutine
        // is cancelled, and on the next start the whole set is launched again. This call does not
        // return until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObserveLaunchLambda(fragment).invoke(this)
        }
    }

    /**
     * Lambda for launching observe coroutines.
     */
    private class ObserveLaunchLambda(private val fragment: TranscriptDetailFragment) {
        fun invoke(scope: CoroutineScope) {
            // Observe paragraphs list
            scope.launch {
                ListCollectLambda(fragment).invoke()
            }

            // Observe speaker names map
            scope.launch {
                MapCollectLambda(fragment).invoke()
            }

            // Observe highlight position (for origin/compare lists: type 0 and type 2)
            if (fragment.type == 0 || fragment.type == 2) {
                scope.launch {
                    HighlightScrollLambda(fragment).invoke()
                }

                // Also observe highlightParagraphIndex
                scope.launch {
                    HighlightIndexLambda(fragment).invoke()
                }
            }
        }

        /**
         * Lambda for collecting paragraphs list and updating UI.
         */
        private class ListCollectLambda(private val fragment: TranscriptDetailFragment) {
            suspend fun invoke() {
                fragment.getViewModel().paragraphs.collect(EmptyStateCollector(fragment))
            }

            /**
             * Inner class for submitting paragraphs and updating the empty state.
             */
            private class EmptyStateCollector(private val fragment: TranscriptDetailFragment) :
                FlowCollector<List<TranscriptionParagraph>> {
                override suspend fun emit(value: List<TranscriptionParagraph>) {
                    fragment.adapter.submitList(value)
                    // An empty list shows the empty layout and hides the RecyclerView. A non-empty
                    // list does the reverse.
                    fragment.binding!!.rootLayout.visibility = if (value.isEmpty()) View.VISIBLE else View.GONE
                    fragment.binding!!.itemList.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Lambda for collecting speaker names map and refreshing adapter.
         */
        private class MapCollectLambda(private val fragment: TranscriptDetailFragment) {
            suspend fun invoke() {
                fragment.getViewModel().speakerNames.collect(DataSetChangedCollector(fragment))
            }

            /**
             * Inner class for refreshing adapter on dataset changed.
             */
            private class DataSetChangedCollector(private val fragment: TranscriptDetailFragment) :
                FlowCollector<Map<String, String>> {
                override suspend fun emit(value: Map<String, String>) {
                    // The emitted map is not used. Any change rebinds every row in full.
                    fragment.adapter.notifyDataSetChanged()
                }
            }
        }

        /**
         * Lambda for observing highlight state and scrolling to highlighted position.
         */
        private class HighlightScrollLambda(private val fragment: TranscriptDetailFragment) {
            suspend fun invoke() {
                fragment.getViewModel().highlights.collect(HighlightScrollCollector(fragment))
            }

            /**
             * Inner class for handling highlight scroll.
             */
            private class HighlightScrollCollector(private val fragment: TranscriptDetailFragment) :
                FlowCollector<TranscriptDetailViewModel.HighlightState> {
                override suspend fun emit(value: TranscriptDetailViewModel.HighlightState) {
                    val vm = fragment.getViewModel()
                    // Type 0 and type 2 fragments collect the same flows. Only the one whose list
                    // matches the selected tab applies the change.
                    val shouldProcess = when {
                        fragment.type == 0 &&
                            vm.selectedTab.value == SummaryMode.ORIGIN -> true
                        fragment.type == 2 &&
                            vm.selectedTab.value == SummaryMode.COMPARE -> true
                        else -> false
                    }
                    if (shouldProcess) {
                        // Update adapter state
                        val oldPos = fragment.adapter.highlightedPosition
                        fragment.adapter.highlightedPosition = value.paragraphIndex
                        fragment.adapter.highlightedToken = value.tokenIndex

                        // Partially refresh: only rebind affected items
                        if (oldPos >= 0 && oldPos != value.paragraphIndex) {
                            fragment.adapter.notifyItemChanged(oldPos, "payload_highlight")
                        }
                        if (value.paragraphIndex >= 0) {
                            fragment.adapter.notifyItemChanged(value.paragraphIndex, "payload_highlight")
                        }

                        // Only scroll when not playing
                        if (!vm.isUserScrolling) {
                            // Scroll so that the highlighted word sits near the middle of the list
                            val pos = value.paragraphIndex
                            val paragraphs = vm.paragraphs.value
                            // paragraphIndex comes from a different flow than paragraphs, so it is
                            // range-checked before indexing the current list.
                            if (pos >= 0 && pos < paragraphs.size) {
                                val layoutManager = fragment.layoutManager

                                // Make sure the item is visible first (only scroll if not visible)
                                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                                val lastVisible = layoutManager.findLastVisibleItemPosition()
                                if (pos < firstVisible || pos > lastVisible) {
                                    // Scroll to make it visible at 1/3 from top, then adjust below
                                    layoutManager.scrollToPositionWithOffset(pos, fragment.binding!!.itemList.height / 3)
                                }

                                // Get the view and calculate offset to center the highlighted word
                                val view = layoutManager.findViewByPosition(pos)
                                // Right after scrollToPositionWithOffset the new layout may not
                                // have run yet, so the view can be missing. A null view skips the
                                // centring step entirely.
                                if (view != null) {
                                    // Token ratio based offset:
                                    // 根据当前 token 在段落时间跨度中的位置，估算它应该落在条目里的哪个视觉高度。
                                    val pHighlighted = paragraphs[pos]
                                    val viewHeight = view.height.coerceAtLeast(1)
                                    val tokens = pHighlighted.tokens.orEmpty()
                                    var ratio = 0f
                                    if (tokens.isNotEmpty() && value.tokenIndex >= 0) {
                                        val tFirst = (tokens.first().startMs ?: 0L).toDouble()
                                        // The end time falls back to the last token's start, then
                                        // to 1. A missing first start counts as 0.
                                        val tLast = (tokens.last().endMs ?: tokens.last().startMs ?: 1L).toDouble()
                                        val dur = (tLast - tFirst)
                                        // With a single token, equal timestamps or a reversed
                                        // span, dur is not positive and ratio stays 0, so the
                                        // item's top is used.
                                        if (dur > 0) {
                                            val tokenStart = (tokens[value.tokenIndex].startMs ?: 0L).toDouble()
                                            ratio = ((tokenStart - tFirst) / dur).toFloat().coerceIn(0f, 1f)
                                        }
                                    }
                                    // viewHeight is divided as an Int before it is multiplied by
                                    // ratio. Example: tokens span 1000 to 5000 ms and the token
                                    // starts at 3000 ms, so ratio is 0.5. With a height of 400,
                                    // type 0 gives 200. Type 2 gives 400 / 2 * 0.5 = 100, and a
                                    // height of 401 also gives 100.
                                    val wordTopInItem = (viewHeight / (if (fragment.type == 0) 1 else 2) * ratio).toFloat()

                                    // 初步估算的 token 位置应该停在屏幕顶部以下约一半视口高度的位置。
                                    val desiredYOffset = (view.top + wordTopInItem - fragment.binding!!.itemList.height * 0.5f).toInt()

                                    // 如果已经和目标位置差不多，就不再多滚这几个像素。
                                    if (kotlin.math.abs(desiredYOffset) > 8) {
                                        fragment.binding!!.itemList.smoothScrollBy(0, desiredYOffset)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Lambda for observing highlight by paragraph index.
         */
        private class HighlightIndexLambda(private val fragment: TranscriptDetailFragment) {
            suspend fun invoke() {
                fragment.getViewModel().highlightParagraphIndex.collect(HighlightIndexCollector(fragment))
            }

            /**
             * Inner class for handling highlight by paragraph index.
             */
            private class HighlightIndexCollector(private val fragment: TranscriptDetailFragment) :
                FlowCollector<Int> {
                override suspend fun emit(value: Int) {
                    val vm = fragment.getViewModel()
                    val shouldProcess = when {
                        fragment.type == 0 &&
                            vm.selectedTab.value == SummaryMode.ORIGIN -> true
                        fragment.type == 2 &&
                            vm.selectedTab.value == SummaryMode.COMPARE -> true
                        else -> false
                    }
                    if (shouldProcess) {
                        // Also update adapter highlight state
                        val tokenIdx = vm.highlightTokenIndex.value
                        val oldPos = fragment.adapter.highlightedPosition
                        fragment.adapter.highlightedPosition = value
                        fragment.adapter.highlightedToken = tokenIdx
                        if (oldPos >= 0 && oldPos != value) {
                            fragment.adapter.notifyItemChanged(oldPos, "payload_highlight")
                        }
                        if (value >= 0) {
                            fragment.adapter.notifyItemChanged(value, "payload_highlight")
                        }
                    }
                }
            }
        }
    }
}
