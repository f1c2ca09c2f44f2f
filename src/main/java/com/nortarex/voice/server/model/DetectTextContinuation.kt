/*
 * Asks the server to detect the language of a piece of text and hands the outcome to the caller's
 * observable as one bean, with its data state set to success, failed or error. The request, the
 * state tagging and the publishing all happen in this one call, so the observable gets exactly one
 * value for each call.
 */
package com.nortarex.voice.server.model

import android.content.Context
import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.DetectZjLang3Bean
import model.live.ObservableData
import state.DataState

suspend fun detectText(
    text: String,
    fromLang: String,
    liveData: ObservableData<DetectZjLang3Bean>
) {
    // Starts as an empty bean so the catch block has an object to fill if the request itself
    // throws.
    var result = DetectZjLang3Bean()
    try {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["text"] = text
        map["from_lan"] = fromLang

        result = ApiClient.getApi().detectLanguage(map)
        if (result!!.error_code == 0) {
            result!!.setDataState(DataState.STATE_SUCCESS)
        } else {
            // -100: the session is no longer valid, log out and go back to the home screen
            if(result!!.error_code == -100){
                if (UserManager.getInstance().isLoggedIn) {
                    UserManager.getInstance().logout()
                    val context: Context = ZJApplication.getAppContext()
                    val intent = Intent(context, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            }
            result!!.setDataState(DataState.STATE_FAILED)
        }
        // Copies the server's reason into msg on both success and failure, so observers read a
        // single field for display.
        result!!.msg = result!!.error_reason
    } catch (e: java.lang.Exception) {
        result!!.setDataState(DataState.STATE_ERROR)
        result!!.error = e
        result!!.msg = e.message
        result!!.error_code = -1
        result!!.error_reason = "请求失败"
    } finally {
        liveData.setValue(result)
    }
}
