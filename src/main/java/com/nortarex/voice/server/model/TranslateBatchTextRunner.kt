/*
 * Sends one batch-translation request with the given form body and posts the outcome to the
 * supplied ObservableData, marked as success, failed or error. run() suspends, so it must be
 * called from a coroutine. An error_code of -100 while a user is logged in also logs them out and
 * reopens HomeActivity.
 */
package com.nortarex.voice.server.model

import android.content.Context
import android.content.Intent

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.TransBatchTextBean

import model.live.ObservableData
import state.DataResult
import state.DataState

class TranslateBatchTextRunner(
    private val transModel: TransModel,
    private val textLiveData: ObservableData<TransBatchTextBean>,
    private val body: Map<String, String>
) {
    suspend fun run() {
        // An empty bean is created first so that, if the call throws, the catch block still has an
        // object to fill and the finally block has something to post; this needs a no-argument
        // constructor.
        var response = TransBatchTextBean::class.java.newInstance() as DataResult
        try {
            response = ApiClient.getApi().groupTranslate(body)
            if (response.error_code == 0) {
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if (response.error_code == -100) {
                    // The logout and redirect happen only while logged in, so later -100 replies
                    // do not launch HomeActivity again.
                    if (UserManager.instance.isLoggedIn()) {
                        UserManager.instance.logout()
                        val ctx: Context = ZJApplication.appContext
                        val intent = Intent(ctx, HomeActivity::class.java)
                        // NEW_TASK is required because the activity is started from the
                        // application context rather than from an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                response.dataState = DataState.STATE_FAILED
            }
            // The server's error_reason becomes the message for both success and failure replies.
            response.msg = response.error_reason
        } catch (e: Exception) {
            response.dataState = DataState.STATE_ERROR
            response.error = e
            response.msg = e.message
            // The -1 code keeps thrown requests apart from success, which is tested as error_code
            // 0.
            response.error_code = -1
            response.error_reason = "请求失败"
        } finally {
            // This runs on every path, so observers get one result per run; postValue lets it be
            // called off the main thread.
            textLiveData.postValue(response as TransBatchTextBean)
        }
    }
}
