/*
 * Sends the user's notification status to the server as a plain-text UTF-8 body and posts the
 * outcome to the model's updateResult in the finally block. Success, server failure and exception
 * are told apart by DataState. Code -100 logs out a logged-in user and reopens HomeActivity.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import state.DataResult
import state.DataState

/**
 * 更新用户通知状态
 */
suspend fun ZjAccount2Model.updateUserNotify(status: Int) = withContext(Dispatchers.IO) {
    // The integer goes as its decimal text, so status 1 becomes the body "1" with a text/plain
    // type rather than a form field or JSON.
    val map = status.toString().toRequestBody("text/plain;charset=UTF-8".toMediaType())
    var result = DataResult::class.java.newInstance()
    try {
        val response = ApiClient.getApi().updateNotifyStatus(map)
        result = response
        if (response.error_code == 0) {
            response.setDataState(DataState.STATE_SUCCESS)
        } else {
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
        result.setMsg(response.error_reason)
    } catch (e: Exception) {
        // If the throw comes after result was set to the response, these error fields are written
        // onto that response; otherwise they go onto the empty bean. Code -1 with the fixed reason
        // marks a thrown failure.
        result.setDataState(DataState.STATE_ERROR)
        result.setError(e)
        result.setMsg(e.message)
        result.setError_code(-1)
        result.setError_reason("请求失败")
    } finally {
        updateResult.postValue(result)
    }
}
