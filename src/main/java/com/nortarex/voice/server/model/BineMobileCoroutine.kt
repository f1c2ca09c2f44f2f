/*
 * Binds a mobile number to the account by sending it with its auth code on the IO dispatcher. It
 * then posts one result bean to the model's loginUserInfoResult, whatever the outcome. Success,
 * server failure and exception each get their own DataState. An error code of -100 while logged in
 * also logs the user out.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.DataState

/**
 * 绑定手机号
 */
suspend fun ZjAccount2Model.bineMobile(mobile: String, code: String) = withContext(Dispatchers.IO) {
    // Empty bean made through its no-arg constructor, so the catch block has an object to fill if
    // the request throws before any response is assigned.
    var result = MyUserZjInfo3Bean::class.java.newInstance()
    try {
        val map = mapOf("mobile" to mobile,"auth_code" to code)
        val response = ApiClient.getApi().bindMobile(map)
        result = response
        if (response.error_code == 0) {
            response.setDataState(DataState.STATE_SUCCESS)
        } else {
            if (response.error_code == -100){
                if (UserManager.getInstance().isLoggedIn) {
                    UserManager.getInstance().logout()
                    val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                    // The application context is not an Activity, so NEW_TASK is required to start
                    // HomeActivity from it; the loginout extra is set to true.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            }
            response.setDataState(DataState.STATE_FAILED)
        }
        result.setMsg(response.error_reason)
    } catch (e: Exception) {
        result.setDataState(DataState.STATE_ERROR)
        result.setError(e)
        result.setMsg(e.message)
        result.setError_code(-1)
        result.setError_reason("请求失败")
    } finally {
        loginUserInfoResult.postValue(result)
    }
}
