package com.nortarex.voice.page.activity

import com.nortarex.voice.tools.ToastUtils

// 切换更新对话框状态的任务
 class UpdateResultTask(
    private val homeActivity: HomeActivity,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 disables the update button; any other mode shows a failure toast and re-enables
        // it so the user can retry.
        when (mode) {
            0 -> {
                homeActivity.updateDialog?.setUpdateEnabled(false)
                homeActivity.updateDialog?.setContentText(homeActivity.getString(2131820766))
            }
            else -> {
                ToastUtils.show2("更新失败，请稍后重试")
                homeActivity.updateDialog?.setContentText(homeActivity.getString(2131820768))
                homeActivity.updateDialog?.setUpdateEnabled(true)
            }
        }
    }
}
