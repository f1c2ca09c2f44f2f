/*
 * Fetches the certificate from the API and always posts exactly one CertBean to certLiveData. A
 * zero error_code marks success and any other code marks failure. A -100 code also logs out a
 * logged-in user and relaunches HomeActivity with a loginout extra. A thrown exception instead
 * yields an error-state bean with code -1.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.CertBean
import state.DataState

suspend fun  ZjActiveCertModel.certRequest()  {
    // default bean, filled with the error when the request fails
    var liveData: CertBean = CertBean::class.java.newInstance()

    try {
        liveData = ApiClient.getApi().getMsaCert()

        if(liveData.error_code == 0){
            liveData.setDataState(DataState.STATE_SUCCESS)
        }else{

            if(liveData.error_code == -100){
                //-100就是登录失效  清空登录信息
                if(UserManager.getInstance().isLoggedIn()){

                    UserManager.getInstance().logout()
                    val appContext = ZJApplication.getAppContext()
                    //重启整个app
                    val intent = Intent(appContext, HomeActivity::class.java)
                    // The flag is needed because the activity is started from the application
                    // context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    intent.putExtra("loginout",true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            }
            liveData.setDataState(DataState.STATE_FAILED)
        }

        liveData.msg = liveData.error_reason
    }catch (e:Exception){

        liveData.dataState = DataState.STATE_ERROR
        liveData.error = e
        liveData.msg = e.message
        liveData.error_code = -1
        liveData.error_reason = "请求失败"


    } finally {
        // This runs on success, failure and exception, so observers always get a result. postValue
        // lets this suspend function run off the main thread.
        certLiveData.postValue(liveData)
    }


}
