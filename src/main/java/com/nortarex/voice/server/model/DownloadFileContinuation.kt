/*
 * Requests synthesized speech for a text from the server and publishes the resulting bean to the
 * observable passed in, with its data state set to success, failed or error. The voice gender
 * comes from the saved player setting. The request body is built as an ordered form map before the
 * single API call.
 */
package com.nortarex.voice.server.model

import android.content.Context
import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.ZjTts3Bean
import model.live.ObservableData
import state.DataState

suspend fun downloadFile(
    lang: String,
    text: String,
    ttsFileData: ObservableData<ZjTts3Bean>
){
    var result: ZjTts3Bean = ZjTts3Bean()
    try {
        val player = TtsPreferences.getInstance().getSoundPlayer()
        // Any stored player value other than 1 keeps the female voice, so 0 and 2 both send
        // female.
        var voice_type = "female"
        if (player == 1){
            voice_type = "male"
        }
        val map : MutableMap<String, String> = LinkedHashMap()
        map.put("from_lan", lang)
        map.put("q", text)
        map.put("voice_type", voice_type)
        map.put("speed", "1")
        result = ApiClient.getApi().textToSpeech(map)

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
        result!!.msg = result!!.error_reason
    } catch (e: java.lang.Exception) {
        // If textToSpeech throws, result is still the empty bean created above. If a later step
        // such as startActivity throws, the server's bean is overwritten with code -1.
        result!!.setDataState(DataState.STATE_ERROR)
        result!!.error = e
        result!!.msg = e.message
        result!!.error_code = -1
        result!!.error_reason = "请求失败"
    } finally {
        ttsFileData.setValue(result)
    }
}
