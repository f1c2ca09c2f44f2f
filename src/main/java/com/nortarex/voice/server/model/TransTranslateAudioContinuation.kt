/*
 * Uploads a recorded audio file, with its language pair and scene type, as a multipart request for
 * speech recognition. It then publishes the result through the given observable. The response bean
 * is marked success, failure or error from its error code or from a thrown exception. It is posted
 * from the finally block, so observers receive it whether the call succeeds, fails or throws.
 * Error code -100 also logs out a logged-in user and relaunches the home screen.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import model.live.ObservableData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import state.DataState
import java.io.File

/**
 * 上传录音，服务器进行语音识别
 * @param type Int
 * @param from String
 * @param to String
 * @param duration String
 * @param filePath String
 * @param audioLiveData ObservableData<TransZjText3Bean>
 */
suspend fun TransModel.translateAudio(type:Int, from: String, to: String, duration:String, filePath: String,
                                      audioLiveData: ObservableData<TransZjText3Bean>) {
    // Each scalar field is sent as its own UTF-8 text part. Format and sampling rate are fixed
    // strings here and are not read from the file.
    val type_scene: RequestBody = type.toString().toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    val source: RequestBody = from.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    val target: RequestBody = to.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    val format: RequestBody = "wav".toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    val sampling_rate: RequestBody = "16000".toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
    val audio_duration: RequestBody = duration.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())

    val f = File(filePath)
    val fileBody = f.asRequestBody("audio/wav".toMediaTypeOrNull())
    // A blank bean made by reflection gives the catch block an object to fill when the request
    // throws before any response arrives.
    var data = TransZjText3Bean::class.java.newInstance()
    try {
        // The form field name is audio_file, and the file's own name becomes the uploaded
        // filename.
        val part =  MultipartBody.Part.createFormData("audio_file", f.name, fileBody)
        data = ApiClient.getApi().uploadAsr(type_scene, source, target, format, sampling_rate, audio_duration, part)
        if (data.error_code == 0) {
            data.dataState = DataState.STATE_SUCCESS
        } else {
            // -100：退出登录并回到首页
            if (data.error_code == -100) {
                if (UserManager.instance.isLoggedIn()) {
                    UserManager.instance.logout()
                    val intent = Intent(ZJApplication.appContext, HomeActivity::class.java)
                    // The application context has no activity task, so NEW_TASK is required to
                    // start an activity from it. The loginout extra is passed along to
                    // HomeActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.appContext.startActivity(intent)
                }
            }
            data.dataState = DataState.STATE_FAILED
        }
        // Success and failure both copy error_reason into msg for observers.
        data.msg = data.error_reason
    } catch (e: Exception) {
        // If the exception came after the response was assigned, for example while launching the
        // logout screen, these lines overwrite that response with -1 and a generic failure reason.
        data.dataState = DataState.STATE_ERROR
        data.error = e
        data.msg = e.message
        data.error_code = -1
        data.error_reason = "请求失败"
    } finally {
        audioLiveData.value = data
    }
}
