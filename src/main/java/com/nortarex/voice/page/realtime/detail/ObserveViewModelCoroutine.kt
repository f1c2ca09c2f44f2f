/*
 * Keeps a transcript detail screen's views in step with its view model's state flows.
 * observeViewModel uses repeatOnLifecycle so that, while the activity is at least STARTED, nine
 * child coroutines each collect one flow into its own FlowCollector; they are cancelled on stop
 * and relaunched on restart. Collectors write straight into the activity's binding and share
 * activity state: tabsInitialized limits tab setup to one run, isOpened gates progress updates,
 * and tab selection relies on chips built from the same tabs list.
 */
package com.nortarex.voice.page.realtime.detail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.chip.Chip
import com.just.agentweb.R as AgentWebR
import com.nortarex.voice.R
import com.nortarex.voice.feature.DialogActionListener
import data.summary.SummaryMode
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// ObserveViewModelCoroutine.kt - Isolated coroutine for observeViewModel logic
// 包含观察 ViewModel 和流的所有 collect 逻辑
class ObserveViewModelCoroutine(private val activity: TranscriptDetailActivity) {
    /**
     * Suspends the caller until the activity is destroyed, so the caller's coroutine stays busy
     * for the screen's lifetime.
     */
    suspend fun observeViewModel() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            with(ObserveFlowsCoroutine()) {
                observeFlows()
            }
        }
    }

    // 观察所有流的独立协程逻辑
    inner class ObserveFlowsCoroutine {
        /**
         * Declared as a CoroutineScope extension so each launch runs in the repeatOnLifecycle
         * block's scope; separate launches keep one collector's suspension from blocking the
         * others.
         */
        fun CoroutineScope.observeFlows() {
            // 观察当前音频名称
            launch {
                activity.detailViewModel.name.collect(TitleFlowCollector())
            }
            // 观察加载状态
            launch {
                activity.detailViewModel.enabled.collect(LoadingFlowCollector())
            }
            // 观察标签页状态
            launch {
                activity.detailViewModel.tabs.collect(TabsFlowCollector())
            }
            // 观察当前选中的标签页
            launch {
                activity.detailViewModel.selectedTab.collect(TabSelectionFlowCollector())
            }

            // 观察播放进度
            launch {
                activity.detailViewModel.position.collect(ProgressFlowCollector())
            }

            // 观察音频总时长
            launch {
                activity.detailViewModel.duration.collect(MaxProgressFlowCollector())
            }

            // 观察播放状态变化
            launch {
                activity.detailViewModel.isPlaying.collect(PlayStateFlowCollector())
            }

            // 观察错误信息
            launch {
                activity.detailViewModel.errors.collect(ErrorFlowCollector())
            }

            // 观察播放速度变化
            launch {
                activity.detailViewModel.speed.collect(SpeedFlowCollector())
            }
        }
    }

    // 标题流收集器
    inner class TitleFlowCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            activity.binding.lyricText.text = value
        }
    }

    // 加载状态流收集器
    inner class LoadingFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // true shows the control bar and hides the pager; false does the reverse.
            activity.binding.controlBar.visibility = if (value) View.VISIBLE else View.GONE
            activity.binding.viewPager.visibility = if (value) View.GONE else View.VISIBLE
        }
    }

    // 标签页状态流收集器
    inner class TabsFlowCollector : FlowCollector<List<SummaryMode>> {
        override suspend fun emit(value: List<SummaryMode>) {
            // 标签页只初始化一次
            if (!activity.tabsInitialized) {
                // The flag lives on the activity, so it survives lifecycle restarts; later tabs
                // emissions are ignored even if the list changes.
                activity.tabsInitialized = true
                activity.binding.tagGroup.removeAllViews()
                value.forEach { option ->
                    (LayoutInflater.from(activity).inflate(R.layout.item_content_tab_touch, activity.binding.tagGroup, false) as Chip).apply {
                        text = option.title
                        // The tag carries the mode so TabSelectionFlowCollector can match chips
                        // against the selected value.
                        tag = option
                        setOnClickListener(DialogActionListener(activity, 3, option, value))
                        activity.binding.tagGroup.addView(this)
                    }
                }
                activity.binding.viewPager.adapter = TranscriptPagerAdapter(activity, value)
                // Swiping is disabled, so pages change only through setCurrentItem driven by
                // selectedTab.
                activity.binding.viewPager.isUserInputEnabled = false
                // Caps retained neighbour pages, e.g. 5 tabs give 3 and 2 tabs give 2.
                activity.binding.viewPager.offscreenPageLimit = value.size.coerceAtMost(3)
                activity.binding.viewPager.registerOnPageChangeCallback(TabPageChangeListener(value, activity))
            }
        }
    }

    // 选中标签页流收集器
    inner class TabSelectionFlowCollector : FlowCollector<SummaryMode> {
        override suspend fun emit(value: SummaryMode) {
            // indexOf uses equals; a value not in the list (-1) leaves the pager alone, but the
            // chips are still recoloured.
            val tabs = activity.detailViewModel.tabs.value
            val targetIndex = tabs.indexOf(value)
            if (targetIndex >= 0) {
                // 无动画切换到对应页
                if (activity.binding.viewPager.currentItem != targetIndex) {
                    activity.binding.viewPager.setCurrentItem(targetIndex, false)
                }
            }
            val childCount = activity.binding.tagGroup.childCount
            for (i in 0 until childCount) {
                val chip = activity.binding.tagGroup.getChildAt(i) as Chip
                // Identity comparison: only a chip whose tag is the very same instance is
                // highlighted, not an equal copy.
                val checked = chip.tag as SummaryMode === value
                chip.chipBackgroundColor = ColorStateList.valueOf(
                    activity.getColor(if (checked) R.color.color_primary else R.color.white2)
                )
                chip.setTextColor(activity.getColor(if (checked) AgentWebR.color.white else R.color.text_color_secondary))
            }
        }
    }

    // 进度值流收集器
    inner class ProgressFlowCollector : FlowCollector<Double> {
        override suspend fun emit(value: Double) {
            // While isOpened is true, position updates are dropped and neither the seek bar nor
            // the time text moves.
            if (!activity.isOpened) {
                // toInt truncates, e.g. 12.9 becomes 12, and negatives are clamped to 0.
                activity.binding.progressSeekBar.progress = value.toInt().coerceAtLeast(0)
                activity.binding.totalTimeText.text = activity.detailViewModel.formatTime(value)
            }
        }
    }

    // 进度最大值流收集器
    inner class MaxProgressFlowCollector : FlowCollector<Double> {
        override suspend fun emit(value: Double) {
            // Max is at least 1, so a duration of 0.0 still yields a max of 1.
            activity.binding.progressSeekBar.max = value.toInt().coerceAtLeast(1)
            activity.binding.albumText.text = activity.detailViewModel.formatTime(value)
        }
    }

    // 播放状态流收集器
    inner class PlayStateFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            activity.binding.coverImage.setImageResource(if (value) R.drawable.pause3x else R.drawable.play3x)
        }
    }

    // 错误状态流收集器
    inner class ErrorFlowCollector : FlowCollector<String> {
        override suspend fun emit(value: String) {
            // Every error is shown as a toast; the screen closes only when there are no paragraphs
            // to display.
            ToastUtils.show2(value)
            // 没有段落数据时关闭页面
            if (activity.detailViewModel.paragraphs.value.isEmpty()) {
                activity.finish()
            }
        }
    }

    // 速度流收集器
    inner class SpeedFlowCollector : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            // Shows the float as-is with a suffix, e.g. 1.5f gives "1.5x" and 1.0f gives "1.0x".
            activity.binding.titleText.text = "${value}x"
        }
    }
}
