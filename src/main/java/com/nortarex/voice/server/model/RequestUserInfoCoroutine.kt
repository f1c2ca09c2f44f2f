/*
 * Requests the user detail from the API, labels it with a DataState and, in the finally block,
 * posts the outcome to the view model's userInfo whether the call succeeds, fails or throws.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import state.DataState

class RequestUserInfoCoroutine(private val viewModel: ZiBuyVipViewModel) {

    suspend operator fun invoke() {
        val myUserInfoBean = viewModel.userInfo
        var myUserZjInfo3Bean: MyUserZjInfo3Bean = MyUserZjInfo3Bean()
        try {
            myUserZjInfo3Bean = ApiClient.getApi().getUserDetail()
            if (myUserZjInfo3Bean.error_code == 0) {
                myUserZjInfo3Bean.dataState = DataState.STATE_SUCCESS
            } else {
                // Code -100 while logged in clears the login and reopens HomeActivity with the
                // loginout extra set, and the result is still marked failed.
                if (myUserZjInfo3Bean.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        //清除之前登录信息回到首页
                        UserManager.getInstance().logout()
                        val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                myUserZjInfo3Bean.dataState = DataState.STATE_FAILED
            }
            // Success and failure replies both take their display message from error_reason.
            myUserZjInfo3Bean.msg = myUserZjInfo3Bean.error_reason
        } catch (e: Exception) {
            // If getUserDetail itself throws, this is still the initial empty bean. If a later
            // step throws, it is the reply. Either way it gets error_code -1 and the exception
            // text.
            myUserZjInfo3Bean.dataState = DataState.STATE_ERROR
            myUserZjInfo3Bean.error = e
            myUserZjInfo3Bean.msg = e.message
            myUserZjInfo3Bean.error_code = -1
            myUserZjInfo3Bean.error_reason = "请求失败"
        } finally {
            myUserInfoBean.value = myUserZjInfo3Bean
        }

    }
}
