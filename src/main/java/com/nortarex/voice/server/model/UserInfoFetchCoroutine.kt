/*
 * Loads the current user's details and posts them to the observable passed in. run() fetches the
 * details and labels the bean with a DataState based on error_code. On -100 it logs out a
 * logged-in user and sends the app to HomeActivity with the "loginout" extra set. The finally
 * block posts exactly one result per call.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import model.live.ObservableData
import state.DataState

class UserInfoFetchCoroutine(
    private val userLiveData: ObservableData<MyUserZjInfo3Bean>

) {

    suspend fun run() {
        var rescult = MyUserZjInfo3Bean()
        try {
            rescult = ApiClient.getApi().getUserDetail()
            if (rescult.error_code == 0) {
                rescult.dataState = DataState.STATE_SUCCESS

            } else if (rescult.error_code == -100) {
                rescult.dataState = DataState.STATE_FAILED
                // Logout and the relaunch happen only while isLoggedIn() is true. Otherwise a -100
                // reply just yields STATE_FAILED.
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().logout()
                    //退出登录后回到首页
                    val intent =
                        Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            } else {
                rescult.dataState = DataState.STATE_FAILED
            }
            rescult.msg = rescult.error_reason
        } catch (e: Exception) {
            // Any exception lands here and overwrites the state of the current bean with
            // STATE_ERROR. This includes exceptions from logout or startActivity.
            rescult.dataState = DataState.STATE_ERROR
            rescult.error = e
            rescult.msg = e.message
            rescult.error_code = -1
            rescult.error_reason = "请求失败"
        } finally {
            //无论成功失败都回传结果
            userLiveData.postValue(rescult)
        }
    }
}
