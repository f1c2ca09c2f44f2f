/*
 * Calls the real-time ASR report endpoint once for id and reqeustId and publishes one result bean
 * to liveData. The bean gets STATE_SUCCESS for error_code 0, STATE_FAILED for other codes, or
 * STATE_ERROR when the call throws, and finally sets liveData in each case.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import model.live.ObservableData
import state.DataState

class ReportVoiceAsrCoroutine(
    private val realVoiceModel: TransEventHelper,
    private val liveData: ObservableData<AsrZjReport3ResultBean>,
    private val id: String,
    private val reqeustId: String,
) {
    suspend fun reportVoiceAsr() {
        // Built by reflection, so the bean type needs a no-arg constructor; it is only published
        // if the request throws before returning.
        var result = AsrZjReport3ResultBean::class.java.newInstance()
        try {
            val responseObj = ApiClient.getApi().reportRealAsr(id, reqeustId, 0)
            result = responseObj
            if (responseObj.error_code == 0) {
                responseObj.dataState = DataState.STATE_SUCCESS
            } else {
                //错误码为-100时退出登录
                if (responseObj.error_code == -100) {
                    //已登录则退出并跳转至首页
                    if (UserManager.getInstance().isLoggedIn()) {
                        UserManager.getInstance().logout()
                        val intent =
                            Intent(ZJApplication.appContext, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                responseObj.dataState = DataState.STATE_FAILED
            }
            // msg copies error_reason in both the success and the failure branch.
            responseObj.msg = responseObj.error_reason
        } catch (e: Exception) {
            // If the throw came after a response arrived, for example from logout, these fields
            // overwrite that response rather than the fallback bean.
            result.dataState = DataState.STATE_ERROR
            result.error = e
            result.msg = e.message
            result.error_code = -1
            result.error_reason = "请求失败"
        } finally {
            liveData.value = result
        }
    }
}
