/*
 * Fetches the goods list through ApiClient.getApi().getRealAsrGoods() and publishes it to the
 * ObservableData given at construction, tagged with a DataState. The finally block always sets a
 * value, so observers hear back whether the call succeeded, returned a non-zero error_code, or
 * threw.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.RealAsrGoodsBean
import model.live.ObservableData
import state.DataState

class RequestRealAsrCoroutine(private val goodsLiveData: ObservableData<RealAsrGoodsBean>) {

    suspend operator fun invoke() {
        // Creating a blank bean by reflection gives the catch and finally blocks an object to fill
        // and publish if the API call throws before data is reassigned.
        var data = RealAsrGoodsBean::class.java.newInstance()
        try {
            data = ApiClient.getApi().getRealAsrGoods()
            if (data.error_code == 0) {
                data.dataState = DataState.STATE_SUCCESS
            } else {
                // On -100, a signed-in user is logged out and HomeActivity is started with the
                // extra "loginout" set to true. FLAG_ACTIVITY_NEW_TASK is needed because the start
                // comes from the application context.
                if (data.error_code == -100) {
                    if (UserManager.getInstance().isLoggedIn()) {
                        UserManager.getInstance().logout()
                        val intent = Intent(ZJApplication.appContext, HomeActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("loginout", true)
                        ZJApplication.appContext.startActivity(intent)
                    }
                }
                data.dataState = DataState.STATE_FAILED
            }
            // msg takes error_reason on both success and failure.
            data.msg = data.error_reason
        } catch (e: Exception) {
            data.dataState = DataState.STATE_ERROR
            data.error = e
            data.msg = e.message
            data.error_code = -1
            data.error_reason = "请求失败"
        } finally {
            goodsLiveData.setValue(data)
        }
    }
}
