/*
 * Builds the device-activation request and posts the result on activeLiveData. It sends the device
 * id, a phone identifier and, when present, the OAID. The response is then classified as in the
 * certificate request: zero means success, other codes mean failure, and -100 logs out a logged-in
 * user and relaunches HomeActivity. An exception gives an error-state bean with code -1.
 */
package com.nortarex.voice.server.model

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.AppZjActive3Bean
import com.nortarex.voice.tools.OaidHolder
import java.util.HashMap
import state.DataState

suspend fun  ZjActiveCertModel.initRequest()  {
    val map: MutableMap<String, Any> = HashMap()
    map["dno"] = ZJApplication.sDeviceId
    // imei
    val appContext = ZJApplication.getAppContext()
    var uniqueId: String
    try {
        val tm = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val permission = Manifest.permission.READ_PHONE_STATE
        // Without READ_PHONE_STATE, the imei entry is sent as an empty string rather than left
        // out.
        if (PackageManager.PERMISSION_GRANTED == appContext.checkSelfPermission(permission)) {
            uniqueId = tm.deviceId
        } else {
            uniqueId = ""
        }
    } catch (e: java.lang.Exception) {
        // If reading the telephony id throws, the catch falls back to the ANDROID_ID setting.
        e.printStackTrace()
        // 第二种途径
        uniqueId = Settings.System.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
    }
    // The imei key is always present, while oaid is added only when it is non-empty.
    map["imei"] = uniqueId

    //oaid
    if (!TextUtils.isEmpty(OaidHolder.OAID)) map["oaid"] = OaidHolder.OAID
    // default bean, filled with the error when the request fails
    var liveData: AppZjActive3Bean = AppZjActive3Bean::class.java.newInstance()

    try {
        // If this call throws, liveData keeps the default bean, so the catch fills in that
        // instance.
        liveData = ApiClient.getApi().activateDevice(map)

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
        // Posted in finally so that exactly one bean reaches observers per call.
        activeLiveData.postValue(liveData)
    }


}
