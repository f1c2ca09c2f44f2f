/*
 * Sends the push client id to the server as push_token, together with a fixed push_from value, and
 * publishes the marked DataResult to the model's inviteUpdateResult. Status handling works the
 * same way as the other request classes: 0 succeeds, other codes fail, and exceptions become
 * errors. If the code is -100 and the user is logged in, the user is logged out.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import state.DataResult
import state.DataState

class SendPushTokenSuspend(private val clientid: String, private val model: ZjAccount2Model) {
    suspend operator fun invoke() {
        val params = HashMap<String, Any>()
        params["push_token"] = clientid
        params["push_from"] = "getui"
        // Results go into inviteUpdateResult, so observers of that field also see the outcome of
        // push-token requests.
        val liveData = model.inviteUpdateResult
        var value: DataResult = DataResult()
        try {
            value = ApiClient.getApi().pushToken(params)
            if (value.error_code == 0) {
                value.dataState = DataState.STATE_SUCCESS
            } else {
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

            // msg copies error_reason on both success and failure, so callers can read msg alone.
            value.msg = value.error_reason
        } catch (e: Exception) {
            value.dataState = DataState.STATE_ERROR
            value.error = e
            value.msg = e.message
            value.error_code = -1
            value.error_reason = "请求失败"
        } finally {
            liveData.setValue(value)
        }

    }
}
