/*
 * Sends a translation request with the caller's body map on the IO dispatcher. It posts the
 * resulting bean to the ObservableData the caller passes in, so each caller picks where the answer
 * lands. Success, server failure and thrown exception each get a distinct DataState. Code -100
 * forces a logout when a user is logged in.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.live.ObservableData
import state.DataState

/**
 * 翻译文本
 */
suspend fun ZjHome2Model.translateText(
    textLiveData: ObservableData<TransZjText3Bean>,
    body: Map<String, String>
) = withContext(Dispatchers.IO) {
    var result = TransZjText3Bean::class.java.newInstance()
    try {
        val response = ApiClient.getApi().translate(body)
        result = response
        if (response.error_code == 0) {
            response.setDataState(DataState.STATE_SUCCESS)
        } else {
            // The logout happens only while a user is logged in, and the state becomes
            // STATE_FAILED either way, just like any other nonzero code.
            if (response.error_code == -100){
                if (UserManager.getInstance().isLoggedIn) {
                    UserManager.getInstance().logout()
                    val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            }
            response.setDataState(DataState.STATE_FAILED)
        }
        // Runs on both branches, so the server's error_reason becomes the message even on success.
        result.setMsg(response.error_reason)
    } catch (e: Exception) {
        result.setDataState(DataState.STATE_ERROR)
        result.setError(e)
        result.setMsg(e.message)
        result.setError_code(-1)
        result.setError_reason("请求失败")
    } finally {
        textLiveData.postValue(result)
    }
}
