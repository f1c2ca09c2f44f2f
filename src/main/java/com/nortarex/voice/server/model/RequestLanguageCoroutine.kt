/*
 * Fetches the language list once via getLanguages and posts a LanguagesBean to liveData. Success,
 * server failure and thrown exceptions each map to a DataState on the bean, and an error_code of
 * -100 also logs out a signed-in user and restarts HomeActivity with a loginout extra.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.LanguagesBean
import model.live.ObservableData
import state.DataState

class RequestLanguageCoroutine(
    private val homeLanguageModel: HomeLanguageModel,
    private val liveData: ObservableData<LanguagesBean>,
) {
    suspend fun requestLanguage() {
        // Placeholder kept only when getLanguages itself throws; an exception raised after the
        // assignment below marks the response bean instead.
        var result = LanguagesBean::class.java.newInstance()
        try {
            val responseObj = ApiClient.getApi().getLanguages()
            result = responseObj
            if (responseObj.error_code == 0) {
                responseObj.dataState = DataState.STATE_SUCCESS
            } else {
                //错误码为-100时退出登录
                if (responseObj.error_code == -100) {
                    //已登录则退出并跳转至首页
                    if (UserManager.getInstance().isLoggedIn) {
                        UserManager.getInstance().logout()
                        val intent =
                            Intent(ZJApplication.appContext, HomeActivity::class.java)
                        // NEW_TASK is required because the start goes through the application
                        // context rather than an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                responseObj.dataState = DataState.STATE_FAILED
            }
            responseObj.msg = responseObj.error_reason
        } catch (e: Exception) {
            result.dataState = DataState.STATE_ERROR
            result.error = e
            result.msg = e.message
            result.error_code = -1
            result.error_reason = "请求失败"
        } finally {
            // Runs after the catch as well, so observers see one value for every call that reaches
            // the try.
            liveData.value = result
        }
    }
}
