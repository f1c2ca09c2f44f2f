/*
 * Sends a WeChat authorization code as wx_code to the bind endpoint and publishes the returned
 * user-info bean to userInfoCacheResult, tagged success, failed or error.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import state.DataState

internal suspend fun ZjAccount2Model.runBindWx(code:String) {
    val liveData = this.userInfoCacheResult
    // A blank instance made by reflection, so the catch block always has a bean to fill even if
    // bindWeixin throws.
    var response: MyUserZjInfo3Bean = MyUserZjInfo3Bean::class.java.newInstance()
    try {
        val map = mapOf("wx_code" to code)
        response = ApiClient.getApi().bindWeixin(map)
        response.apply {
            if (response.error_code == 0) {
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if(response.error_code==-100){// -100: 已登录则登出并回到首页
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
            // Runs for both success and failure, so msg mirrors the server's error_reason.
            msg = error_reason
        }
    } catch (e:Exception) {
        // An exception thrown after the response arrives, such as from logout or startActivity,
        // replaces the server's result with these error fields.
        response.apply {
            dataState = DataState.STATE_ERROR
            error = e
            msg = e.message
            error_code = -1
            error_reason = "请求失败"
        }
    } finally {
        // Sits in finally, so observers get a value on every path.
        liveData.setValue(response)
    }
}
