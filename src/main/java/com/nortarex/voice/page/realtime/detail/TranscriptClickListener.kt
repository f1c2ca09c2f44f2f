/*
 * Handles the detail screen's player and toolbar clicks, with one listener per button whose action
 * code picks the behaviour. Playback actions go through the activity's detailViewModel, and the
 * speed action opens a popup list. The more and share actions open dialogs on the current record,
 * and copy puts either the summary or the built transcript text on the clipboard. Codes outside
 * the listed constants fall through to the share dialog.
 */
package com.nortarex.voice.page.realtime.detail

import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import com.nortarex.voice.R
import com.nortarex.voice.page.realtime.home.MoreDialog
import com.nortarex.voice.page.realtime.home.ShareFileDialog
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import data.summary.SummaryMode

internal class TranscriptClickListener(private val activity: TranscriptDetailActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = this.activity
        when (action) {
            ACTION_PLAY -> {
                val viewModel = activity.detailViewModel
                // Play and pause are ignored until the view model reports the player as seekable.
                if (viewModel.seekableState.value) {
                    val player = viewModel.player
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        player.play()
                    }
                }
            }

            ACTION_REWIND -> {
                val viewModel = activity.detailViewModel
                // There is no clamping here: a position of 4000 asks seekTo for -6000.
                viewModel.seekTo(viewModel.positionState.value - 10_000.0)
            }

            ACTION_FORWARD -> {
                val viewModel = activity.detailViewModel
                viewModel.seekTo(viewModel.positionState.value + 10_000.0)
            }

            ACTION_SPEED -> {
                // The same labels are handed to SpeedItemClickListener, which also receives the
                // popup.
                val speedOptions = listOf("0.5x", "0.75x", "1.0x", "1.5x", "2.0x", "3.0x")

                val popup = ListPopupWindow(activity).apply {
                    anchorView = view
                    width = activity.resources.getDimensionPixelSize(R.dimen.speed_popup_width)
                    setAdapter(
                        ArrayAdapter(
                            activity,
                            android.R.layout.simple_list_item_1,
                            speedOptions
                        )
                    )
                    setOnItemClickListener(SpeedItemClickListener(activity, speedOptions, this))
                }
                popup.show()
            }

            // The record must be a DBRealtime, or the cast throws ClassCastException.
            ACTION_MORE -> MoreDialog(
                activity,
                activity.detailViewModel.record.value as DBRealtime,
                DetailMenuAction(activity)
            ).show()

            ACTION_COPY -> {
                val viewModel = activity.detailViewModel
                if (viewModel.enabled.value) {
                    return
                }

                when (viewModel.selectedTab.value) {
                    SummaryMode.SUMMARY -> {
                        val summary = viewModel.summary.value?.summary
                        // A missing or empty summary shows a prompt instead of copying.
                        if (summary.isNullOrEmpty()) {
                            ToastUtils.show2("请先生成总结")
                        } else {
                            AppUtils2.copyToClipboard(summary)
                            ToastUtils.show2("复制成功")
                        }
                    }

                    else -> {
                        // Every tab other than SUMMARY copies the text built by buildCopyText.
                        AppUtils2.copyToClipboard(viewModel.buildCopyText())
                        ToastUtils.show2("复制成功")
                    }
                }
            }

            else -> ShareFileDialog(
                activity,
                activity.detailViewModel.record.value as DBRealtime,
                ShareContentLambda(activity)
            ).show()
        }
    }

    companion object {
        private const val ACTION_PLAY = 0
        private const val ACTION_REWIND = 1
        private const val ACTION_FORWARD = 2
        /**
         * The speed and more codes are internal, so other classes in the module can use them. The
         * rest stay private.
         */
        internal const val ACTION_SPEED = 3
        internal const val ACTION_MORE = 4
        private const val ACTION_COPY = 5
    }
}
