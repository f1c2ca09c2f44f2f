/*
 * Requests an authentication code for a mobile number and publishes the marked response bean to
 * the model's sendCodeResult. Success maps to STATE_SUCCESS, a nonzero error_code to STATE_FAILED
 * and a thrown exception to STATE_ERROR. If the code is -100 and the user is logged in, the user
 * is logged out and HomeActivity is relaunched first.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.SendZjCode3Bean
import state.DataState

class SendAuthSuspend(private val mobile: String, private val model: ZjAccount2Model) {
    suspend operator fun invoke() {
        val params = HashMap<String, Any>()
        // The number is sent under the key mobile, and no format check is done here.
        params["mobile"] = mobile
        val liveData = model.sendCodeResult
        var value: SendZjCode3Bean = SendZjCode3Bean()
        try {
            value = ApiClient.getApi().sendAuthCode(params)
            if (value.error_code == 0) {
                value.dataState = DataState.STATE_SUCCESS
            } else {
                // If the code is -100 but no user is logged in, the logout is skipped and the
                // result is reported as an ordinary failure.
                if (value.error_code == -100) {
                    if (UserManager.instance.isLoggedIn) {
                        UserManager.instance.logout()

                        val  introdIntent = Intent(ZJApplication.appContext, HomeActivity::class.java)
                        introdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        introdIntent.putExtra("loginout", true);
                        ZJApplication.appContext.startActivity(introdIntent)
                    }
                }
                value.dataState = DataState.STATE_FAILED
            }

            value.msg = value.error_reason
        } catch (e: Exception) {
            value.dataState = DataState.STATE_ERROR
            value.error = e
            value.msg = e.message
            // Sets -1 and a fixed reason string, which replaces the server's values if the
            // exception happened after the response arrived.
            value.error_code = -1
            value.error_reason = "请求失败"
        } finally {
            liveData.setValue(value)
        }

    }
}
