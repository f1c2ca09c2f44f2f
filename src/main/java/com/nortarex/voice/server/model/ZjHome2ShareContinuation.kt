/*
 * Requests home-page share details and publishes the response through the given observable, in the
 * same pattern as the audio upload. Error code 0 is success and any other code is failure; -100
 * also logs out a logged-in user and reopens the home screen. Any exception becomes an error state
 * with code -1. The bean is posted from the finally block in every path.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.ShareZjDate3Bean
import model.live.ObservableData
import state.DataState

suspend fun ZjHome2Model.share(shareLiveData: ObservableData<ShareZjDate3Bean>) {
    // The request is fixed, so type 1 and share_source home are the only parameters sent.
    val params = HashMap<String, Any>()
    params["type"] = 1
    params["share_source"] = "home"
    var data = ShareZjDate3Bean::class.java.newInstance()
    try {
        data = ApiClient.getApi().getShareDetail(params)
        if (data.error_code == 0) {
            data.dataState = DataState.STATE_SUCCESS
        } else {
            // -100：退出登录并回到首页
            if (data.error_code == -100) {
                if (UserManager.instance.isLoggedIn) {
                    UserManager.instance.logout()
                    val intent = Intent(ZJApplication.appContext, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.appContext.startActivity(intent)
                }
            }
            data.dataState = DataState.STATE_FAILED
        }
        data.msg = data.error_reason
    } catch (e: Exception) {
        data.dataState = DataState.STATE_ERROR
        data.error = e
        data.msg = e.message
        data.error_code = -1
        data.error_reason = "请求失败"
    } finally {
        shareLiveData.value = data
    }
}
