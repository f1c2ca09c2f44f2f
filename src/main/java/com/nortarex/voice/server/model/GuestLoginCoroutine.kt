package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import state.DataState

/**
 * Posts dno as dno_code to the guest-login endpoint and publishes the returned user-info bean to
 * userInfoResult, marked success, failed or error.
 */
internal suspend fun ZjAccount2Model.runGuestLogin(dno:String) {
    val map = hashMapOf("dno_code" to dno)
    val liveData = this.userInfoResult
    // An empty bean created by reflection, so the catch block has something to populate if
    // guestLogin throws.
    var response: MyUserZjInfo3Bean = MyUserZjInfo3Bean::class.java.newInstance()
    try {
        response = ApiClient.getApi().guestLogin(map)
        response.apply {
            if (response.error_code == 0) {
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if(response.error_code==-100){// -100: 已登录则登出并回到首页
                    // A -100 response with no active session skips logout and navigation but still
                    // ends as STATE_FAILED.
                    if(UserManager.getInstance().isLoggedIn){
                        UserManager.getInstance().logout()
                        val intent = Intent(ZJApplication.appContext, HomeActivity::class.java).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra("loginout", true)
                        }
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                response.dataState = DataState.STATE_FAILED
            }
            // Success and failure both copy error_reason into msg; the error path uses the
            // exception message instead.
            msg = error_reason
        }
    } catch (e:Exception) {
        response.apply {
            dataState = DataState.STATE_ERROR
            error = e
            msg = e.message
            error_code = -1
            error_reason = "请求失败"
        }
    } finally {
        // Sits in finally, so the bean reaches observers whether the call succeeded, failed or
        // threw.
        liveData.setValue(response)
    }
}
