/*
 * Fetches app upgrade info from the API, tags the reply with a DataState and publishes it to the
 * view model's upgradeInfo in the finally block. error_code 0 means success. -100 while logged in
 * also logs the user out and restarts HomeActivity. Any other code is a failure, and an exception
 * becomes an error result with error_code -1.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.AppZjUpgrade3Bean
import state.DataState

class RequestUpgradeCoroutine(private val viewModel: AppUpgradeViewModel) {

    suspend operator fun invoke() {
        val appUpgradeBean = viewModel.upgradeInfo
        // Starts as an empty bean so the finally block has something to publish if the call
        // throws.
        var appUpgradeResult: AppZjUpgrade3Bean = AppZjUpgrade3Bean()
        try {
            appUpgradeResult = ApiClient.getApi().getAppUpgrade()
            if (appUpgradeResult.error_code == 0) {
                appUpgradeResult.dataState = DataState.STATE_SUCCESS
            } else {
                if (appUpgradeResult.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        //清除之前登录信息回到首页
                        UserManager.getInstance().logout()
                        val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                        // NEW_TASK is needed to start an activity from the application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.getAppContext().startActivity(intent)
                    }
                }
                appUpgradeResult.dataState = DataState.STATE_FAILED
            }
            appUpgradeResult.msg = appUpgradeResult.error_reason
        } catch (e: Exception) {
            appUpgradeResult.dataState = DataState.STATE_ERROR
            appUpgradeResult.error = e
            appUpgradeResult.msg = e.message
            appUpgradeResult.error_code = -1
            appUpgradeResult.error_reason = "请求失败"
        } finally {
            appUpgradeBean.value = appUpgradeResult
        }

    }
}
