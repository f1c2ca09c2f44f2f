/*
 * Logs in with a WeChat authorization code and writes the resulting user record, tagged success,
 * failed or error, into the model's userInfoResult. The request is a map carrying the code. The
 * failure path matches the other account calls: -100 while logged in forces a local logout and a
 * return to HomeActivity.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import state.DataState
import java.util.HashMap

internal class WechatLoginCoroutine(private val code: String, private val model: ZjAccount2Model) {

    suspend operator fun invoke() {
        val args2 = HashMap<String, Any>()
        // The code goes out under the key "wx_code".
        args2["wx_code"] = code

        val data = model.userInfoResult

        var response = MyUserZjInfo3Bean::class.java.newInstance()

        try {
            response = ApiClient.getApi().weixinLogin(args2) as MyUserZjInfo3Bean
            if (response.error_code == 0) {
                //返回数据
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if (response.error_code == -100) {
                    // This check keeps the logout and activity restart from running when no
                    // session is held locally.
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
            response.msg = response.error_reason
        } catch (e: Exception) {
            //返回异常
            response.dataState = DataState.STATE_ERROR
            // On any exception the result carries code -1 and the fixed reason string, with the
            // exception message in msg.
            response.error = e
            response.msg = e.message
            response.error_code = -1
            response.error_reason = "请求失败"
        } finally {
            // Assigned in finally so the holder receives the result on every path of the try.
            data.value = response
        }
    }
}
