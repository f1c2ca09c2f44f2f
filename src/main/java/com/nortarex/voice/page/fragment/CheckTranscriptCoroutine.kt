/*
 * Asks the server about one record's transcript task and, depending on the reply, writes a
 * finished or failed status back to that record. Both the reply and any exception become an
 * AsyncTranscrpitResult tagged with a DataState. Only a successful request goes on to act on
 * status. When a record is updated, the DBRealtime fields are set in memory first, then saved
 * through the matching update coroutine on Dispatchers.IO, and finally the fragment's adapter is
 * refreshed.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.page.fr.RealVoiceFragment
import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.server.jbeans.AsyncTranscrpitResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.DataState

internal class CheckTranscriptCoroutine(
    val fragment: RealVoiceFragment,
    private val dbRealtime: DBRealtime
) {

    suspend operator fun invoke() {
        val stateHolder = fragment.stateHolder

        // The block always yields a result, since exceptions are caught and turned into
        // STATE_ERROR with error_code -1. So the isSuccess check below never sees a thrown
        // exception.
        val result = run {

            var result = AsyncTranscrpitResult()
            try {
                // 发送请求
                result = ApiClient.getApi().getTranscript(dbRealtime.taskId ?: "")
                if (result.error_code == 0) {
                    result.dataState = DataState.STATE_SUCCESS
                } else {
                    when (result.error_code) {
                        -100 -> {
                            // For error_code -100, a logged-in user is logged out and sent to
                            // HomeActivity with the loginout extra. In every non-zero case the
                            // result is still marked failed below.
                            if (UserManager.getInstance().isLoggedIn) {
                                UserManager.getInstance().logout()

                                // 重启
                                val normalIntent =
                                    Intent(ZJApplication.appContext, HomeActivity::class.java)
                                // NEW_TASK is needed because the activity is started from the
                                // application context rather than from an activity.
                                normalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                normalIntent.putExtra("loginout", true)
                                ZJApplication.appContext.startActivity(normalIntent)
                            }
                        }
                    }

                    result.dataState = DataState.STATE_FAILED
                }
                // msg copies error_reason on both the success and the failure path.
                result.msg = result.error_reason
            } catch (e: Exception) {
                // 设置异常信息
                result.dataState = DataState.STATE_ERROR
                result.error = e
                result.msg = e.message
                result.error_code = -1
                result.error_reason = "请求失败"
            }

            return@run result
        }

        // A failed or errored request leaves the record and the list untouched.
        if (!result.isSuccess) {
            return
        }

        // For finished, status becomes 1 and the server URL is stored. For failed, status becomes
        // 2 with the server message, or the fallback text when that message is null.
        if (result.status == "finished") {
            dbRealtime.status = 1
            dbRealtime.dataServerUrl = result.ossUrl
            // The database write runs on IO, and the adapter refresh after it runs back on the
            // caller's context.
            withContext(Dispatchers.IO) {
                UpdateRealtimeStatusCoroutine(dbRealtime).invoke()
            }
        } else if (result.status == "failed") {
            dbRealtime.status = 2
            dbRealtime.reason = result.message ?: "转写失败，如有疑问请联系客服"
            withContext(Dispatchers.IO) {
                UpdateRealtimeReasonCoroutine(dbRealtime).invoke()
            }
        } else {
            // Any other status changes nothing and skips the refresh.
            return
        }

        // 显示刷新后的内容
        fragment.recordAdapter.notifyDataSetChanged()
    }

}
