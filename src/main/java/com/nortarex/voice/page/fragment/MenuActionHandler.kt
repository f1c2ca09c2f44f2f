/*
 * Maps menu action numbers from the home screen to their effects: a confirm dialog for clearing
 * all history, growing or shrinking the realtime text size, a sound settings dialog, or opening
 * the custom translation screen. Numbers outside 1 to 5 do nothing.
 */
package com.nortarex.voice.page.fragment

import android.content.Intent
import com.nortarex.voice.page.activity.ConversationClickListener
import com.nortarex.voice.page.activity.ConversationTransActivity
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.realtime.transcript.SoundSettingDialog
import app.settings.AppSettings

internal class MenuActionHandler(
    private val fragment: HomeFragment
) : (Int) -> Unit {

    override fun invoke(action: Int) {
        when (action) {

            //   清空记录
            1 -> {
                val msgDialog = MessageDialog(fragment.requireContext())

                msgDialog.showConfirm(
                    "提示",
                    "是否确定清空所有历史记录？", "取消", "确定",
                    ConversationClickListener(fragment, 7, msgDialog)
                )
            }
            //   放大字体
            2 -> {
                // The adapter is refreshed only when the setting call returns true, and it rereads
                // the stored size rather than adding 1 itself, so adapter and setting stay in
                // step.
                if (AppSettings.adjustRealtimeTextSize(1)) {
                    fragment.chatAdapter.textSize = AppSettings.getRealtimeTextSize()
                    fragment.chatAdapter.notifyDataSetChanged()
                }
            }
            //  缩小字体
            3 -> {
                if (AppSettings.adjustRealtimeTextSize(-1)) {
                    fragment.chatAdapter.textSize = AppSettings.getRealtimeTextSize()
                    fragment.chatAdapter.notifyDataSetChanged()
                }
            }
            //  声音设置
            4 -> {
                // An empty callback is passed, so this handler takes no further action from the
                // dialog.
                SoundSettingDialog(fragment.requireContext(), false) {}.show()
            }
            //   自定义翻译
            5 -> {
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(),
                        ConversationTransActivity::class.java
                    )
                )
            }
        }
    }
}
