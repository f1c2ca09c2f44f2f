/*
 * Asks the server about one record's transcript job and copies the outcome onto that record and
 * its database row. "finished" sets status 1 with the result URL, and "failed" sets status 2 with
 * a reason. Only then are RealVoiceFragment.isFirstResume and the activity's list updated. Callers
 * must therefore resume it on the main thread, as lifecycleScope does.
 */
package com.nortarex.voice.page.realtime.home

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.server.jbeans.AsyncTranscrpitResult
import state.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun transcriptCheckCoroutine(activity: HistoryActivity, dbRealtime: DBRealtime) {

    val result: AsyncTranscrpitResult = try {
        // A null taskId is sent as an empty string.
        ApiClient.getApi().getTranscript(dbRealtime.taskId?:"").apply {
            if (error_code == 0) {
                dataState = DataState.STATE_SUCCESS // 设置请求成功状态
            } else {
                if (error_code == -100) {
                    // Error code -100 logs a signed-in user out and restarts HomeActivity with the
                    // loginout extra, and the result is still marked failed.
                    if (UserManager.getInstance().isLoggedIn()) {
                        // 已登录则登出并返回首页
                        UserManager.getInstance().logout()
                        val intent = Intent(
                            ZJApplication.getAppContext(),
                            HomeActivity::class.java
                        ).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)  // 从非Activity的Context启动需要新任务
                            putExtra("loginout", true)  // 标记已登出
                        }
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                dataState = DataState.STATE_FAILED // 设置服务器错误状态
            }
            msg = error_reason // 使用服务器返回的错误信息
        }
    } catch (e: Exception) {
        // An Exception yields a filled-in error result instead of propagating, and any other
        // Throwable yields an empty result.
        AsyncTranscrpitResult().apply {
            dataState = DataState.STATE_ERROR
            error = e
            msg = e.message // 设置异常消息
            error_code = -1 // 自定义错误码
            error_reason = "请求失败" // 自定义默认错误消息
        }
    } catch (e: Throwable) {
        // 其他错误不向外抛出，返回未填充的结果
        AsyncTranscrpitResult()
    }

    if (!result.isSuccess) return

    if (result.status == "finished") {
        dbRealtime.status=1
        dbRealtime.dataServerUrl=result.ossUrl
        withContext(Dispatchers.IO) {
            // A finished record stores the URL and clears the reason by passing null.
            DatabaseManager.getInstance().database.realtimeDao().updateRecord(dbRealtime.id, dbRealtime.status, dbRealtime.dataServerUrl,null)
        }
    }else if (result.status == "failed"){
        dbRealtime.status=2
        dbRealtime.reason=result.message?:"转写失败，如有疑问请联系客服"
        withContext(Dispatchers.IO) {
            // A failed record keeps its existing URL and stores the reason.
            DatabaseManager.getInstance().database.realtimeDao().updateRecord(dbRealtime.id, dbRealtime.status, dbRealtime.dataServerUrl,dbRealtime.reason)
        }
    }else{
        // Any other status, such as a job still running, leaves the record, the flag and the list
        // untouched.
        return
    }
    RealVoiceFragment.isFirstResume=true
    activity.recordAdapter.notifyDataSetChanged()
}
