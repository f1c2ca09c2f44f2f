/*
 * Runs translation server calls from a view model. Each public method creates an ObservableData,
 * starts a coroutine in viewModelScope and returns the holder at once, so callers observe it for
 * the result. Image translation builds a multipart upload here. Text translation is handed to
 * TranslateTextContinuation, which uses the same success, failure and error marking. The DataState
 * on each result tells observers which case happened.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.DetectZjLang3Bean
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import kotlinx.coroutines.launch
import model.live.ObservableData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import state.DataState
import state.StateViewModel
import java.io.File

class TransModel: StateViewModel() {
    /**
     * 上传图片并进行OCR识别和翻译
     * @param type 图片类型
     * @param from 源语言
     * @param to 目标语言
     * @param filePath 图片本地路径
     * @param width 图片宽度 (可选)
     * @param height 图片高度 (可选)
     * @return 包含翻译结果的LiveData
     */
    fun translateImage(
        type: Int,
        from: String,
        to: String,
        filePath: String,
        width: Int? = null,
        height: Int? = null
    ): ObservableData<TransImageOcrBean> {
        // This is returned before the upload finishes. It gets one value, from the finally block,
        // whether the request succeeds, fails or throws.
        val audioLiveData = ObservableData<TransImageOcrBean>()

        viewModelScope.launch {
            // 创建普通字段的RequestBody
            val typeBody = type.toString().toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
            val fromBody = from.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
            val toBody = to.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())

            // 准备可选的width和height参数
            val widthBody = width?.toString()?.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
            val heightBody = height?.toString()?.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())

            // 创建文件RequestBody
            val file = File(filePath)
            val fileRequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())

            // 发起网络请求
            var transText: TransImageOcrBean = TransImageOcrBean::class.java.newInstance()
            try {
                // The multipart field is named image_file, and the upload keeps the local file's
                // name as its filename.
                val imagePart = MultipartBody.Part.createFormData("image_file", file.name, fileRequestBody)
                val response = ApiClient.getApi().uploadImageOcr(
                    typeBody,
                    fromBody,
                    toBody,
                    imagePart,
                    widthBody,
                    heightBody
                )
                // 服务端返回的对象即为要发布的结果
                transText = response

                // Only error_code 0 counts as success. Every other code marks the result as
                // failed.
                if (response.error_code == 0) {
                    response.dataState = DataState.STATE_SUCCESS
                } else {
                    // On -100 with a logged-in user, the session is cleared and HomeActivity is
                    // started with the loginout extra. NEW_TASK is needed because the application
                    // context, not an activity, starts it. The result is still marked as failed.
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
                // msg takes the server's error_reason in both the success case and the failure
                // case.
                response.msg = response.error_reason
            } catch (e: Exception) {
                // If the logout redirect or anything after the assignment throws, transText
                // already holds the server response. That object then gets the error state instead
                // of the default.
                transText.apply {
                    dataState = DataState.STATE_ERROR
                    error = e
                    msg = e.message
                    error_code = -1
                    error_reason = "\u8bf7\u6c42\u5931\u8d25"
                }
            } finally {
                audioLiveData.setValue(transText)
            }
        }
        return audioLiveData
    }

    /** Translates typed text (type "1"); the reply is published on the returned data. */
    fun getTransText(text: String, from: String, to: String): ObservableData<TransZjText3Bean> {
        val data = ObservableData<TransZjText3Bean>()
        // The fixed type "1" and the language pair and text make up the request fields. The
        // continuation posts this map unchanged.
        val body = mapOf("type" to "1", "from_lan" to from, "to_lan" to to, "original_text" to text)
        viewModelScope.launch { TranslateTextContinuation(this@TransModel, data, body)() }
        return data
    }

    /** Detects the language of [text]; the reply is published on the returned data. */
    fun getLangDetect(text: String, from: String): ObservableData<DetectZjLang3Bean> {
        val data = ObservableData<DetectZjLang3Bean>()
        viewModelScope.launch { detectText(text, from, data) }
        return data
    }

    /** Asks the server for TTS audio of [text]; the reply (its ttsFile URL) arrives in the returned data. */
    fun requestTts(lang: String?, text: String?): ObservableData<com.nortarex.voice.server.jbeans.ZjTts3Bean> {
        val data = ObservableData<com.nortarex.voice.server.jbeans.ZjTts3Bean>()
        // lang and text are unwrapped with !!, so both must be non-null for the request to run.
        viewModelScope.launch { downloadFile(lang!!, text!!, data) }
        return data
    }
}
