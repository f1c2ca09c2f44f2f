/*
 * Fetches the user's details once and publishes them, tagged success, failed or error, to the
 * model's userInfoAvatarResult. Code 0 means success, and -100 on a device that still counts as
 * logged in also logs out locally and sends the app to HomeActivity flagged with "loginout".
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import state.DataState

internal class UserInfoCoroutine(private val model: ZjAccount2Model) {

    suspend operator fun invoke() {
        val data = model.userInfoAvatarResult

        // A blank result used only by the catch branch; a returned object replaces it.
        var response = MyUserZjInfo3Bean::class.java.newInstance()

        try {
            response = ApiClient.getApi().getUserDetail() as MyUserZjInfo3Bean
            if (response.error_code == 0) {
                //返回数据
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if (response.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn) {
                        UserManager.getInstance().logout()

                        val context = ZJApplication.getAppContext()
                        val intent = Intent(context, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                response.dataState = DataState.STATE_FAILED
            }
            // The server's error_reason becomes msg on success and failure alike.
            response.msg = response.error_reason
        } catch (e: Exception) {
            //返回异常
            response.dataState = DataState.STATE_ERROR
            // If something throws after the API returned, such as starting the activity, the
            // returned object is the one marked as an error.
            response.error = e
            response.msg = e.message
            response.error_code = -1
            response.error_reason = "请求失败"
        } finally {
            data.value = response
        }
    }
}
