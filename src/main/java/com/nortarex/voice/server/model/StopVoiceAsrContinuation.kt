/*
 * Tells the server to stop a real-time recognition session identified by id, passing a reason and
 * the elapsed seconds, and records the outcome on a result object. Error code 0 becomes success,
 * any other code becomes failed, and a thrown exception becomes error.
 */
package com.nortarex.voice.server.model

import android.content.Context
import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import model.live.ObservableData
import state.DataResult
import state.DataState

suspend fun stopVoiceAsr(id: String, reason: String, seconds: Long) {
    val liveData = ObservableData<DataResult>()
    var result: DataResult = DataResult()

    try {
        result = ApiClient.getApi().stopRealAsrWithSeconds(id, reason, seconds)
        if (result!!.error_code == 0) {
            result!!.setDataState(DataState.STATE_SUCCESS)
        } else {
            // -100: the session is no longer valid, log out and go back to the home screen
            if(result!!.error_code == -100){
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().logout()
                    val context: Context = ZJApplication.getAppContext()
                    val intent = Intent(context, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            }
            result!!.setDataState(DataState.STATE_FAILED)
        }
        // Applies on both branches, so a success still carries whatever error_reason the server
        // returned.
        result!!.msg = result!!.error_reason
    } catch (e: Exception) {
        // A CancellationException from the suspended call is also an Exception, so cancelling the
        // coroutine lands here and marks the result as error with code -1.
        result!!.setDataState(DataState.STATE_ERROR)
        result!!.error = e
        result!!.msg = e.message
        result!!.error_code = -1
        result!!.error_reason = "请求失败"
    } finally {
        liveData.setValue(result)
    }
}
