/*
 * Sends login and profile-update requests through ApiClient inside viewModelScope coroutines and
 * publishes each outcome on an observable field for the UI to watch. Every request follows one
 * pattern. It builds the parameters and calls the API. It maps error_code 0 to STATE_SUCCESS and
 * any other code to STATE_FAILED, then copies error_reason into msg. On an exception it marks the
 * held result STATE_ERROR with error_code -1. A -100 code while a user is logged in also logs the
 * user out and restarts HomeActivity in a new task with a "loginout" extra.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.SendZjCode3Bean
import java.io.File
import kotlinx.coroutines.launch
import model.live.ObservableData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import state.DataResult
import state.DataState
import state.StateViewModel

class ZjAccount2Model : StateViewModel() {

    val sendCodeResult = ObservableData<SendZjCode3Bean>()
    /**
     * Receives the outcome of login, on success and on failure alike.
     */
    val userInfoResult = ObservableData<MyUserZjInfo3Bean>()
    val userInfoAvatarResult = ObservableData<MyUserZjInfo3Bean>()


    /**
     * Receives one value per update part that updateUserInfo sends, so a single call can produce
     * up to three values.
     */
    val updateResult = ObservableData<DataResult>()
    val inviteUpdateResult = ObservableData<DataResult>()
    val loginUserInfoResult = ObservableData<MyUserZjInfo3Bean>()
    val userInfoCacheResult = ObservableData<MyUserZjInfo3Bean>()
    val logoutResult = ObservableData<DataResult>()

    /**
     * All four arguments go into the request map as given, with no check for empty values.
     */
    fun login(
        mobile: String,
        smsToken: String,
        authCode: String,
        inviteCode: String
    ) {
        viewModelScope.launch {
            val params: MutableMap<String, Any> = HashMap()
            params["mobile"] = mobile
            params["sms_token"] = smsToken
            params["auth_code"] = authCode
            params["invite_code"] = inviteCode
            // Starts as an empty bean so the catch block has an object to fill if the API call
            // throws before a response is assigned.
            var myUserZjInfoBean = MyUserZjInfo3Bean()
            try {
                val response = ApiClient.getApi().login(params)
                // The response object itself becomes the published result, so its state and
                // message are set in place on it.
                myUserZjInfoBean = response
                if (response.error_code == 0) {
                    response.dataState = DataState.STATE_SUCCESS
                } else {
                    // A -100 code forces the logout and home restart only when UserManager reports
                    // a logged-in user; either way the result is still marked STATE_FAILED.
                    if (response.error_code == -100) {
                        //执行一下退出操作
                        if (UserManager.getInstance().isLoggedIn) {
                            UserManager.getInstance().logout()
                            val intent = Intent(
                                ZJApplication.getAppContext(),
                                HomeActivity::class.java
                            )
                            // The activity is started from the application context rather than
                            // from an activity, which requires FLAG_ACTIVITY_NEW_TASK.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout", true)
                            ZJApplication.getAppContext()
                                .startActivity(intent)
                        }
                    }
                    response.dataState = DataState.STATE_FAILED
                }
                // msg takes error_reason on both the success and the failure paths.
                response.msg = response.error_reason

            } catch (e: Exception) {
                myUserZjInfoBean.dataState = DataState.STATE_ERROR
                myUserZjInfoBean.error = e
                myUserZjInfoBean.msg = e.message
                // -1 sets a local failure apart from the codes the server returns, such as 0 and
                // -100.
                myUserZjInfoBean.error_code = -1
                myUserZjInfoBean.error_reason = "请求失败"

            } finally {
                // The result is published whether the request succeeded or failed.
                userInfoResult.value = myUserZjInfoBean
            }
        }
    }

    /**
     * Up to three separate updateUser calls run one after another in a single coroutine: nickname
     * first, then invite code, then avatar. Each call sends only its own part and passes null for
     * the other two.
     */
    fun updateUserInfo(nickname: String?, avatarFile: File?, inviteCode: String?) {
        viewModelScope.launch {
            // TextUtils.isEmpty is true for both null and "", so the nickname!! below cannot
            // throw.
            if (!TextUtils.isEmpty(nickname)) {
                var result = DataResult()
                val requestBodyNickname = nickname!!.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
                try {
                    result = ApiClient.getApi().updateUser(requestBodyNickname, null, null)
                    // For example, error_code -100 with a logged-in user runs the logout flow and
                    // yields STATE_FAILED, while error_code 0 yields STATE_SUCCESS.
                    result.dataState = if(result.error_code == 0) DataState.STATE_SUCCESS else {
                        if(result.error_code == -100){
                            if(UserManager.getInstance().isLoggedIn()){
                                UserManager.getInstance().logout()
                                val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("loginout", true)
                                ZJApplication.getAppContext().startActivity(intent)
                            }
                        }
                        DataState.STATE_FAILED
                    }
                    result.msg = result.error_reason
                }catch (e: Exception) {
                    result.dataState = DataState.STATE_ERROR
                    result.error = e
                    result.msg = e.message
                    result.error_code = -1
                    result.error_reason = "请求失败"
                }finally {
                    // A failed nickname update still posts its result and does not stop the
                    // invite-code or avatar steps that follow.
                    updateResult.postValue(result)
                }
            }

            // Runs independently of the nickname step, so an empty nickname with a non-empty
            // invite code sends only this request.
            if (!TextUtils.isEmpty(inviteCode)) {
                var result = DataResult()
                val requestBodyInviteCode = inviteCode!!.toRequestBody("text/plain;charset=UTF-8".toMediaTypeOrNull())
                try {
                    result = ApiClient.getApi().updateUser(null, requestBodyInviteCode, null)
                    result.dataState = if(result.error_code == 0) DataState.STATE_SUCCESS else  {
                        if(result.error_code == -100){
                            if(UserManager.getInstance().isLoggedIn()){
                                UserManager.getInstance().logout()
                                val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.putExtra("loginout", true)
                                ZJApplication.getAppContext().startActivity(intent)
                            }
                        }
                        DataState.STATE_FAILED
                    }
                    result.msg = result.error_reason

                }catch (e: Exception) {
                    result.dataState = DataState.STATE_ERROR
                    result.error = e
                    result.msg = e.message
                    result.error_code = -1
                    result.error_reason = "请求失败"
                }finally {
                    updateResult.postValue(result)
                }
            }

            // A null avatar ends only the launched coroutine; any earlier nickname or invite-code
            // results have already been posted.
            if (avatarFile == null) return@launch
            var result = DataResult()
            val requestBody = avatarFile.asRequestBody("image/*".toMediaTypeOrNull())
            val requestImageBody = MultipartBody.Part.createFormData("avatar_file", avatarFile.name, requestBody)

            try {
                result = ApiClient.getApi().updateUser(null, null, requestImageBody)
                result.dataState = if(result.error_code == 0) DataState.STATE_SUCCESS else {
                    if(result.error_code == -100){
                        if(UserManager.getInstance().isLoggedIn()){
                            UserManager.getInstance().logout()
                            val intent = Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout", true)
                            ZJApplication.getAppContext().startActivity(intent)
                        }
                    }
                    DataState.STATE_FAILED}
                result.msg = result.error_reason
                }catch (e: Exception) {
                    result.dataState = DataState.STATE_ERROR
                    result.error = e
                    result.msg = e.message
                    result.error_code = -1
                    result.error_reason = "请求失败"
                }finally {
                    // The avatar result is posted the same way as the other two, so observers
                    // cannot tell which part a value came from except by order.
                    updateResult.postValue(result)
                }
        }
    }

}
