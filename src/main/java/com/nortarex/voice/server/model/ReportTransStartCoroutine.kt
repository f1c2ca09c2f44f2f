/*
 * Reports the start of a translation of the given type, maps the reply to a DataResult state and
 * posts it to the shared TransEventModel. A success, a failure and a thrown error all reach
 * resultLiveData.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import state.DataResult
import state.DataState

class ReportTransStartCoroutine(
    private val model: TransEventModel,
    private val type: Int,
) {
    suspend fun run() {
        var result = DataResult()
        try {

            result = ApiClient.getApi().startTranslate(type) as DataResult

            // Only code 0 counts as success. The server's error_reason is copied into msg in both
            // branches.
            if (result.error_code == 0) {
                result.dataState = DataState.STATE_SUCCESS
            } else {
                if (result.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn) {
                        UserManager.getInstance().logout()
                        val intent =
                            Intent(ZJApplication.appContext, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                result.dataState = DataState.STATE_FAILED
            }
            result.msg = result.error_reason
        } catch (e: Exception) {
            result.dataState = DataState.STATE_ERROR
            result.error = e
            result.msg = e.message
            result.error_code = -1
            result.error_reason = "请求失败"
        } finally {
            // Runs in finally so that observers get a value on every path, including when the cast
            // to DataResult throws.
            model.resultLiveData.setValue(result)
        }
    }

}
