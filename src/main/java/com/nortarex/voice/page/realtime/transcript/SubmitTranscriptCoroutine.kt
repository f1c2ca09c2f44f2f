/*
 * Sends the uploaded audio's object key to the server to start an asynchronous transcription. On
 * success it saves the returned record in a separate coroutine and refreshes the user's remaining
 * free seconds. AudioUploadCallback launches it once an upload succeeds, and failures get the same
 * handling as in StartTranscriptCoroutine, including the logout for code -100.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.AsyncTranscrpitBean
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import state.DataState

/**
 * 使用协程版本的提交转写请求
 */
class SubmitTranscriptCoroutine(private val viewModel: RealtimeTranscriptViewModel, private val audioUrl: String) {
    suspend fun run() {
            val result = try {
                // 构建请求参数
                val params = RealtimeTranscriptViewModel.buildRequestParams(viewModel, audioUrl)

                // 发送请求并处理响应
                val bean = ApiClient.getApi().startAsyncTranslation(params)
                if (bean.getError_code() == 0) {
                    bean.setDataState(DataState.STATE_SUCCESS)
                } else {
                    if(bean.getError_code() == -100){
                        if(UserManager.getInstance().isLoggedIn()){
                            UserManager.getInstance().logout()
                            val context = ZJApplication.getAppContext()
                            val intent = Intent(context, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout",true)
                            ZJApplication.getAppContext().startActivity(intent)
                        }
                    }
                    bean.setDataState(DataState.STATE_FAILED)
                }
                bean.setMsg(bean.error_reason)
                bean
            } catch (e: Exception) {
                // An exception becomes a failed bean with code -1 and reason 请求失败 instead of
                // propagating out of run.
                AsyncTranscrpitBean().apply {
                    setDataState(DataState.STATE_ERROR)
                    setError(e)
                    setMsg(e.message)
                    error_code = -1
                    error_reason = "请求失败"
                }
            }

            // 处理转写结果
            if (result.isSuccess) {
                val recordId = result.id
                    // SaveDataCoroutine is launched, not awaited, so the quota update below runs
                    // without waiting for the save.
                    viewModel.viewModelScope.launch {
                        SaveDataCoroutine(viewModel, recordId).run()
                    }
                // The server's userLastSeconds replaces the locally cached free seconds before the
                // user info is refreshed.
                UserManager.getInstance().freeRealAsrSeconds = result.userLastSeconds.toLong()
                UserManager.getInstance().refreshUserInfo()

            } else {
                // 错误处理
                val message = if (result.error_reason == null) {
                    "转写失败，请重试"
                } else {
                    result.error_reason
                }

                // Turns translation off and dismisses injector; the toast shows error_reason, or
                // the default text when it is null.
                viewModel.translationEnabled = false
                viewModel.injector?.dismiss()
                ToastUtils.show2(message)
            }

    }
}
