/*
 * Binds a SummaryFragment's view to its SummaryViewModel by collecting five flows in parallel.
 * repeatOnLifecycle cancels these collectors when the view drops below STARTED and relaunches them
 * when it returns, so the call suspends until the view lifecycle ends. Confirming the dialog puts
 * the view model into CREATING and starts the streamed summary request.
 */
package com.nortarex.voice.page.realtime.detail

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.launch

suspend fun SummaryFragment.observeState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            // NONE shows only contentLayout, CREATING or CREATED show only scrollView, and any
            // other state hides both.
            summaryViewModel.state.collect { state ->
                binding!!.contentLayout.visibility = if (state == SummaryViewModel.SummaryState.NONE) View.VISIBLE else View.GONE
                binding!!.scrollView.visibility = if (state == SummaryViewModel.SummaryState.CREATING || state == SummaryViewModel.SummaryState.CREATED) View.VISIBLE else View.GONE
            }
        }
        launch {
            summaryViewModel.summary.collect {
                binding!!.bodyText.text = it
                if (summaryViewModel.state.value != SummaryViewModel.SummaryState.NONE) {
                    // Posted so the scroll runs after the new text is laid out and reaches the
                    // real bottom. It is skipped in NONE, where scrollView is hidden.
                    binding!!.scrollView.post {
                        binding!!.scrollView.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
        }
        launch {
            summaryViewModel.errors.collect {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
        launch {
            summaryViewModel.confirmEvent.collect {
                AlertDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setMessage("您本次生成总结需要消耗${it.usedPoints}分钟时长，是否确定开始生成？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ ->
                        val viewModel = summaryViewModel
                        val request = it.request
                        val content = it.content
                        // Set before the request so the state collector shows scrollView and the
                        // placeholder text at once.
                        viewModel.stateFlow.value = SummaryViewModel.SummaryState.CREATING
                        viewModel.summaryFlow.value = "AI生成中..."
                        // Streamed result is accumulated into the builder by the callback
                        val builder = StringBuilder()
                        viewModel.summaryApi.showSummary(request, SummaryApiReminder(viewModel, builder, content))
                    }
                    .show()
            }
        }
        launch {
            // Every emission shows the same toast, and the emitted value is ignored.
            summaryViewModel.points.collect {
                ToastUtils.show2("时长不足，请先购买")
            }
        }
    }
}
