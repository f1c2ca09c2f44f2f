/*
 * Handles clicks on the conversation translation screen. Kind 0 navigates back; any other kind
 * opens a delete-records confirm dialog and passes it ConversationClickListener kind 0, together
 * with the dialog itself, as its click listener.
 */
package com.nortarex.voice.page.activity

import android.view.View
import com.nortarex.voice.page.dialog.MessageDialog

// 点击监听
class ConversationTransClickListener(
    private val activity: ConversationTransActivity, private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                val dialog = MessageDialog(activity)
                dialog.showConfirm(
                    "提示",
                    "是否确定删除记录？",
                    "取消",
                    "确定",
                    ConversationClickListener(activity, 0, dialog)
                )
            }
        }
    }
}
