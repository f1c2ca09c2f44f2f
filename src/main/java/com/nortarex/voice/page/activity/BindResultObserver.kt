/*
 * Handles two results from the phone-binding dialog on the profile screen, chosen by requestCode.
 * Code 0 is the bind reply: on success it refreshes user info and closes the dialog, otherwise it
 * shows the server message. Any other code is the SMS-send reply: on success it stores the SMS
 * token on the dialog, disables the send button and starts the countdown.
 */
package com.nortarex.voice.page.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.SendZjCode3Bean
import com.nortarex.voice.tools.ToastUtils

// 绑定结果观察者
 class BindResultObserver(
    private val activity: MeinfoActivity,
    private val requestCode: Int,
) : Observer<Any?> {
    override fun onChanged(result: Any?) {
        when (requestCode) {
            0 -> {
                // The bean type is chosen by requestCode alone, so a mismatched result throws
                // ClassCastException.
                val bean = result as MyUserZjInfo3Bean
                if (bean.isSuccess) {
                    UserManager.getInstance().refreshUserInfo()
                    ToastUtils.show2("绑定成功")
                    activity.phoneBindDialog?.dismiss()
                } else {
                    ToastUtils.show2(bean.getMsg())
                }
            }
            else -> {
                val bean = result as SendZjCode3Bean

                if (bean.isSuccess) {
                    activity.phoneBindDialog?.let {
                        // The token is kept on the dialog itself, so it is lost if the dialog is
                        // recreated.
                        it.smsToken = bean.smsToken
                        // 禁用发送按钮
                        it.findViewById<TextView>(R.id.btn_send).isEnabled = false
                        // run() is called directly, so the first countdown step runs right away on
                        // the current thread.
                        it.countdownRunnable.run()
                        // The success toast is inside the let, so when no dialog exists nothing is
                        // shown at all.
                        ToastUtils.show2("发送成功，请注意查收短信")
                    }
                } else {
                    ToastUtils.show2(bean.getMsg())
                }
            }
        }
    }
}
