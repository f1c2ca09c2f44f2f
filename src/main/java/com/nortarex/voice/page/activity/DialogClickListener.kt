/*
 * Handles the confirm button of the login agreement dialog. It ticks the agreement checkbox,
 * closes the dialog, and then starts the login method the user picked before the dialog opened.
 */
package com.nortarex.voice.page.activity

import android.view.View
import android.widget.CheckBox
import com.quavavo.voice.R
import com.nortarex.voice.page.dialog.MessageDialog

// mode 0：协议对话框确认后继续登录；其他：Banner条目点击
class DialogClickListener(
    private val target: Any?,
    private val data: Any?,
    private val loginType: Int,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * Only mode 0 is handled; for any other mode a click does nothing.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val loginActivity = target as LoginActivity
                val dialog = data as MessageDialog
                // The box is ticked before the login call so that the login starts with the
                // agreement already marked.
                loginActivity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                dialog.dismiss()
                // Types 1, 2 and 3 pick WeChat, mobile and device login; any other value only
                // ticks the box and closes the dialog.
                when (loginType) {
                    1 -> loginActivity.loginWithWechat()
                    2 -> loginActivity.navigateToMobileLogin()
                    3 -> loginActivity.loginByDevice()
                }
            }
        }


    }
}
