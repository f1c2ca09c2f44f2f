/*
 * Runs one text translation request and publishes one result to the given data holder. The result
 * is marked as success when error_code is 0 and as failed for any other code. When the call
 * throws, it is marked as error with error_code -1. A -100 code also logs out a logged-in user and
 * reopens HomeActivity.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import model.live.ObservableData
import state.DataState

/**
 * A new instance is built for each request. Callers run it as a suspend call with instance().
 */
class TranslateTextContinuation(private val transModel: TransModel,private val textLiveData: ObservableData<TransZjText3Bean>,private val body: Map<String, String>) {
    suspend operator fun invoke() {
        // This fallback object comes from the no-arg constructor. It reaches observers only when
        // translate throws.
        var transText: TransZjText3Bean = TransZjText3Bean::class.java.newInstance()
        try {
            val response = ApiClient.getApi().translate(body)
            // 服务端返回的对象即为要发布的结果
            transText = response
            if (response.error_code == 0) {
                response.dataState = DataState.STATE_SUCCESS
            } else {
                if(response.error_code == -100){
                    if(UserManager.getInstance().isLoggedIn()){
                        UserManager.getInstance().logout()
                        val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout",true)
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                response.dataState = DataState.STATE_FAILED
            }
            // msg copies error_reason whether the code is 0 or not.
            response.msg = response.error_reason
        } catch (e: Exception) {
            transText.apply {
                dataState = DataState.STATE_ERROR
                error = e
                msg = e.message
                error_code = -1
                error_reason = "\u8bf7\u6c42\u5931\u8d25"
            }
        } finally {
            // This runs on every path, so each invocation publishes exactly one value.
            textLiveData.setValue(transText)
        }
    }
}
