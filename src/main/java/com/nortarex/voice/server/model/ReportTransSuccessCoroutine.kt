/*
 * Reports a finished translation with its type, languages and channel, its character and token
 * counts, and its OCR and translation times. It then posts the mapped DataResult to the shared
 * TransEventModel. The constructor values are passed unchanged, in this order, to
 * reportSuccessTranslate. run() must be called from a coroutine.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import state.DataResult
import state.DataState

class ReportTransSuccessCoroutine(
    private val model: TransEventModel,
    private val type: Int,
    private val fromLan: String,
    private val toLan: String,
    private val transChannel: String,
    private val charNum: Int,
    private val ocrMillisecond: Int,
    private val translateMillisecond: Int,
    private val tokenNum: Int
) {
    suspend fun run() {
        var result = DataResult()
        try {

            result = ApiClient.getApi().reportSuccessTranslate(
                type,
                fromLan,
                toLan,
                transChannel,
                charNum,
                ocrMillisecond,
                translateMillisecond,
                tokenNum
            ) as DataResult

            if (result.error_code == 0) {

                result.dataState = DataState.STATE_SUCCESS

            } else {
                // Logout and the HomeActivity launch need both error code -100 and a logged-in
                // user. Otherwise the reply just becomes STATE_FAILED.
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
            // A thrown exception sets error_code to -1 and error_reason to a fixed text. msg takes
            // the exception's own message, which may be null.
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
