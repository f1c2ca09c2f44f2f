/*
 * Fetches the home configuration from the API, marks the response bean with a DataState, and
 * publishes it to the model's homeDataLiveData. If the server returns error_code -100 while the
 * user is logged in, it also logs the user out and reopens HomeActivity with a logout flag.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import state.DataState

class HomeConfigSuspend(private val model: ZjHome2Model) {
    suspend operator fun invoke() {
        val liveData = model.homeDataLiveData
        // Starts as an empty bean so that the finally block still has something to publish when
        // the request itself throws.
        var value: ZjHome3DataBean = ZjHome3DataBean()
        try {
            value = ApiClient.getApi().getHomeConfig()
            if (value.error_code == 0) {
                value.dataState = DataState.STATE_SUCCESS
            } else {
                if (value.error_code == -100) {
                    if (UserManager.instance.isLoggedIn) {
                        UserManager.instance.logout()

                       val  introdIntent = Intent(ZJApplication.appContext, HomeActivity::class.java)
                        // This flag is needed because the activity is started from the application
                        // context, not from an Activity.
                        introdIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        introdIntent.putExtra("loginout", true);
                        ZJApplication.appContext.startActivity(introdIntent)
                    }
                }


                value.dataState = DataState.STATE_FAILED
            }

            value.msg = value.error_reason
        } catch (e: Exception) {
            value.dataState = DataState.STATE_ERROR
            value.error = e
            value.msg = e.message
            value.error_code = -1
            value.error_reason = "请求失败"

        } finally {
            // This runs on every path, so observers get a result for success, failure and thrown
            // error alike.
            liveData.setValue(value)
        }
    }
}
