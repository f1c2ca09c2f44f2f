/*
 * Updates the app-update dialog on the home screen. Mode 0 marks the download as started, and any
 * other mode reports failure and lets the user try again.
 */
package com.nortarex.voice.page.activity

import com.quavavo.voice.R

import com.nortarex.voice.tools.ToastUtils

// 切换更新对话框状态的任务
 class UpdateResultTask(
    private val homeActivity: HomeActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The update button is disabled during download so the user cannot start a second
                // download.
                homeActivity.updateDialog?.setUpdateEnabled(false)
                homeActivity.updateDialog?.setContentText(homeActivity.getString(R.string.update_downloading))
            }
            else -> {
                // The failure toast is shown even if no update dialog exists, because only the
                // dialog calls are null-safe.
                ToastUtils.show2("更新失败，请稍后重试")
                homeActivity.updateDialog?.setContentText(homeActivity.getString(R.string.update_failed))
                // The button is enabled again after the failed text is set, so the user can retry
                // from the same dialog.
                homeActivity.updateDialog?.setUpdateEnabled(true)
            }
        }
    }
}
