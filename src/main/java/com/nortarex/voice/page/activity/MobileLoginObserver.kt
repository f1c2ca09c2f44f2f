/*
 * Observes the two results of the phone login screen: type 0 handles the reply to sending a
 * verification code, and any other type handles the login reply. Each branch casts the emitted
 * value to its bean type, so a null or differently typed value throws. On failure both branches
 * only show the server's msg. On login success the session token is stored and the user data is
 * set, then a login event is posted and the screen closes.
 */
package com.nortarex.voice.page.activity

import android.widget.TextView
import androidx.lifecycle.Observer
import com.quavavo.voice.R
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.SendZjCode3Bean
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import org.greenrobot.eventbus.EventBus

class MobileLoginObserver(val activity: MobileLoginZActivity, val type: Int) :

    Observer<Any?> {

    override fun onChanged(bean: Any?) {

        when (type) {

            0 -> {
                (bean as SendZjCode3Bean).apply {

                    if (this.isSuccess) {
                        activity.smsToken = this.smsToken
                        activity.findViewById<TextView>(R.id.btn_send).isEnabled = false
                        // The countdown is started by a direct run() on the observer's thread, not
                        // posted.
                        activity.countdownTask.run()
                        ToastUtils.show2("发送成功，请注意查收短信")
                    } else {
                        ToastUtils.show2(this.msg)
                    }

                }
            }

            else -> {

                (bean as MyUserZjInfo3Bean).apply {

                    if (this.isSuccess) {

                        EventTracker.trackEvent("global_login_success")


                        // 设置sid,保存sid
                        val um = UserManager.getInstance()
                        val sid = this.sid
                        // The sid is kept in memory and in preferences under "str_access_token"
                        // before setUserInfo and uploadPushClientId run.
                        um.accessToken = sid
                        PrefsUtils.putString(
                            um.context, "str_access_token", sid
                        )
                        // 设置用户信息
                        UserManager.getInstance().setUserInfo(this)
                        UserManager.getInstance().uploadPushClientId()
                        // 发送登录成功事件
                        EventBus.getDefault().post(LoginZSuccessJEvent())
                        activity.finish()
                    } else {
                        ToastUtils.show2(this.msg)
                    }
                }


            }

        }


    }
}
