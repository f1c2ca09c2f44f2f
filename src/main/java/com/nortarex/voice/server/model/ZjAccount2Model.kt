package com.nortarex.voice.server.model

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import kotlinx.coroutines.launch
import state.DataState

class ZjAccount2Model : ViewModel() {
    var userInfoResult: MutableLiveData<MyUserZjInfo3Bean> = MutableLiveData()

    fun login(
        mobile: String,
        smsToken: String,
        authCode: String,
        inviteCode: String
    ) {
        // viewModelScope runs on the main thread, so the finally block can set value directly.
        viewModelScope.launch {
            val params: MutableMap<String, Any> = HashMap()
            params["mobile"] = mobile
            params["sms_token"] = smsToken
            params["auth_code"] = authCode
            params["invite_code"] = inviteCode
            var myUserZjInfoBean = MyUserZjInfo3Bean()
            try {
                val response = ApiClient.getApi().login(params)
                // Assigned before the status checks so the server's bean, not the empty default,
                // is published. If a later step throws, this same bean gets marked as an error
                // instead.
                myUserZjInfoBean = response
                if (response.error_code == 0) {
                    response.dataState = DataState.STATE_SUCCESS
                } else {
                    // A -100 code ends the local session only when a user is logged in; the
                    // response is still marked failed below.
                    if (response.error_code == -100) {
                        //执行一下退出操作
                        if (UserManager.getInstance().isLoggedIn) {
                            UserManager.getInstance().logout()
                            val intent = Intent(
                                ZJApplication.getAppContext(),
                                HomeActivity::class.java
                            )
                            // The application context is not an Activity, so starting an activity
                            // from it needs FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout", true)
                            ZJApplication.getAppContext()
                                .startActivity(intent)
                        }
                    }
                    response.dataState = DataState.STATE_FAILED
                }
                // Both success and failure copy error_reason into msg.
                response.msg = response.error_reason

            } catch (e: Exception) {
                myUserZjInfoBean.dataState = DataState.STATE_ERROR
                myUserZjInfoBean.error = e
                myUserZjInfoBean.msg = e.message
                myUserZjInfoBean.error_code = -1
                myUserZjInfoBean.error_reason = "请求失败"

            } finally {
                // The result is published whether the request succeeded or failed.
                userInfoResult.value = myUserZjInfoBean
            }
        }
    }
}
