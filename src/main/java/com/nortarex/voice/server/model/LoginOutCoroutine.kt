/*
 * Calls the logout API once and stores the result, tagged success, failed or error, in the model's
 * logoutResult. An error code of -100 while the user manager still reports a login also clears the
 * local login and reopens HomeActivity with the "loginout" extra set.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import state.DataResult
import state.DataState

internal class LoginOutCoroutine(private val model: ZjAccount2Model) {

    suspend operator fun invoke() {
        val data = model.logoutResult

        // Default object built by reflection, so the catch branch has a result to fill when the
        // call throws before returning.
        var response = DataResult::class.java.newInstance() as DataResult

        try {
            response = ApiClient.getApi().logout() as DataResult
            if (response.error_code == 0) {
                //返回数据
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if (response.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn) {
                        UserManager.getInstance().logout()

                        val context = ZJApplication.getAppContext()
                        val intent = Intent(context, HomeActivity::class.java)
                        // Needed because the activity is started from the application context, not
                        // from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                response.dataState = DataState.STATE_FAILED
            }
            response.msg = response.error_reason
        } catch (e: Exception) {
            //返回异常
            response.dataState = DataState.STATE_ERROR
            response.error = e
            response.msg = e.message
            response.error_code = -1
            response.error_reason = "请求失败"
        } finally {
            // Runs after each path of the try, so the holder gets the result even on error.
            data.value = response
        }
    }
}
