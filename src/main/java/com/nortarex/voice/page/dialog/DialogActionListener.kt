/*
 * Turns a click in ContactDialog into one of three actions, chosen by the code fixed at
 * construction. The number and id are read from the dialog at click time. When no dialer or WeChat
 * can be reached, the user gets a toast instead of an exception.
 */
package com.nortarex.voice.page.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare

// action: 0 closes the dialog, 1 dials the phone number, anything else copies the WeChat id
class DialogActionListener(
    val dialog: ContactDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> dialog.dismiss()
            1 -> {
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialog.phone))
                    // Starting an activity from a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws.
                    if (dialog.context !is Activity) {
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    dialog.context.startActivity(callIntent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.show("未找到拨号应用")
                }
            }
            else -> {
                // The id is copied before WeChat is opened, so it is on the clipboard whether or
                // not opening succeeds.
                val cm = dialog.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("wechat_id", dialog.wechatId))

                ToastUtils.show("微信号已复制，请在微信「添加朋友」中粘贴搜索")
                try {
                    if (!WeChatShare.InstanceHolder.instance.api.openWXApp()) {
                        ToastUtils.show("无法打开微信，请手动打开")
                    }
                } catch (e: Exception) {
                    ToastUtils.show("无法打开微信，请手动打开")
                }
            }
        }
    }
}
