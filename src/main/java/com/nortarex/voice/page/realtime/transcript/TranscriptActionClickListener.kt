/*
 * Handles the transcript screen's clicks, using one listener per button with the action code
 * choosing the behavior. Code 0 opens the language picker with true, and any unlisted code (the
 * trailing chip uses 5) opens it with false. Code 1 checks the chosen audio and asks the user to
 * confirm the minute cost, 2 toggles playback, 3 emits UiEvent.Idle, which TranscriptObserver
 * turns into the system audio picker, and 4 clears the audio file. Every branch reads or writes
 * the activity's vm.
 */
package com.nortarex.voice.page.realtime.transcript

import android.view.View
import com.nortarex.voice.feature.DialogActionListener
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.tools.ToastUtils

class TranscriptActionClickListener(
    private val activity: AudioTranscriptActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> activity.showLanguagePicker(true)
            1 -> {
                val vm = activity.vm
                // The checks run in order and stop at the first failure with a toast: a file must
                // be chosen, its duration must be known, and at least one language hint must be
                // set.
                if (vm.audioFilePath.value == null) {
                    ToastUtils.show2("请选择转写音频文件")
                    return
                }
                val durationMs = vm.durationMs
                if (durationMs == null) {
                    ToastUtils.show2("获取音频时间失败，请重新添加")
                    return
                }
                val durationSec = durationMs / 1000.0
                if (durationSec < 5) {
                    ToastUtils.show2("音频时长不能少于5秒")
                    return
                }
                // 60 * 300 is 18000 seconds, five hours, so a file of exactly five hours is
                // refused.
                if (durationSec >= 60 * 300) {
                    ToastUtils.show2("音频时长不能长于5小时")
                    return
                }
                if (vm.languageHints.isEmpty()) {
                    ToastUtils.show2("请最少选择一种音频文件语种提示")
                    return
                }
                // When checkLogin returns false, the click ends here without any dialog.
                if (UserManager.getInstance().checkLogin(activity)) {
                    // Round the duration up to whole minutes
                    val durationMinutes = ((durationSec + 59) / 60).toInt()
                    // For example, 90 seconds gives (90 + 59) / 60 = 2.48, truncated to 2 minutes;
                    // if fewer free minutes remain, the recharge dialog opens instead of the
                    // confirmation.
                    if (UserManager.getInstance().getFreeRealAsrMinutes() < durationMinutes) {
                        val pointsDialog = MessageDialog(activity)
                        pointsDialog.showConfirm(
                            "时长不足",
                            "本次转写需消耗${durationMinutes} 分钟时长，您的剩余时长不足，是否前往充值？",
                            "取消",
                            "去充值",
                            ConversationClickListener(activity, 11, pointsDialog)
                        )
                        return
                    }
                    val dialog = MessageDialog(activity)
                    dialog.showConfirm(
                        "提示",
                        "本次转写需消耗${durationMinutes} 分钟时长，是否确认继续？",
                        "取消",
                        "确定",
                        DialogActionListener(vm, activity, dialog, 6)
                    )
                }
            }
            4 -> {
                activity.vm.clearAudioFile(true)
            }
            2 -> {
                val vm = activity.vm
                val player = vm.player
                if (player == null) return
                // Removing or posting progressUpdater together with pause and play keeps the
                // progress ticks running only while audio plays.
                if (player.isPlaying) {
                    player.pause()
                    vm.isPlaying.setValue(false)
                    vm.mainHandler.removeCallbacks(vm.progressUpdater)
                } else {
                    player.play()
                    vm.isPlaying.setValue(true)
                    vm.mainHandler.post(vm.progressUpdater)
                }
            }
            3 -> activity.vm.uiEvent.setValue(RealtimeTranscriptViewModel.UiEvent.Idle)
            else -> {
                activity.showLanguagePicker(false)
            }
        }
    }
}
