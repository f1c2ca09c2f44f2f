/*
 * Sends one failed-translation report with its type, channel and reason, maps the server reply to
 * a DataResult state and posts it to the shared TransEventModel. run() must be called from a
 * coroutine. Exceptions from the request are turned into a STATE_ERROR result and are not
 * rethrown.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import state.DataResult
import state.DataState

class ReportTransFailedCoroutine(
    private val model: TransEventModel,
    private val type: Int,
    private val channel: String,
    private val reason: String
) {
    suspend fun run() {
        // Starts empty so that the catch block still has an object to fill when the call or the
        // cast throws before result is reassigned.
        var result = DataResult()
        try {

            result = ApiClient.getApi().reportFailedTranslate(type, channel, reason) as DataResult

            if (result.error_code == 0) {

                result.dataState = DataState.STATE_SUCCESS

            } else {
                // Error code -100 with a logged-in user also logs out and opens HomeActivity in a
                // new task with the loginout extra. Any other nonzero code, such as 5, only gives
                // STATE_FAILED.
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
            model.resultLiveData.setValue(result)
        }
    }

}
