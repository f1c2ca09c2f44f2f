/*
 * Asks the server for the outcome of one payment and posts it to the observable passed in. run()
 * sends the order number as payment_id and labels the returned bean with a DataState based on
 * error_code. On -100 it also logs out a logged-in user and opens HomeActivity. The finally block
 * posts exactly one bean per call.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import model.live.ObservableData
import state.DataState

//支付 查看支付结果
class OrderDetailsFetchCoroutine(
    private val liveData: ObservableData<PayZjResult3Bean>,
    private val orderNo: String
) {

    suspend fun run() {


        // This starts as an empty bean, so the catch block has something to fill if the call
        // throws before assigning.
        var rescult = PayZjResult3Bean()
        try {

            val map = mapOf("payment_id" to orderNo)

            rescult = ApiClient.getApi().getPaymentResult(map)

            if (rescult.error_code == 0) {
                rescult.dataState = DataState.STATE_SUCCESS

            } else if (rescult.error_code == -100) {
                rescult.dataState = DataState.STATE_FAILED
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().logout()
                    //退出登录后回到首页
                    val intent =
                        Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            } else {
                rescult.dataState = DataState.STATE_FAILED
            }
            // msg mirrors error_reason on every path that doesn't throw, including success.
            rescult.msg = rescult.error_reason
        } catch (e: Exception) {
            rescult.dataState = DataState.STATE_ERROR
            rescult.error = e
            rescult.msg = e.message
            // STATE_ERROR with code -1 marks a thrown failure. Failures reported by the server
            // keep their own code with STATE_FAILED.
            rescult.error_code = -1
            rescult.error_reason = "请求失败"
        } finally {
            //无论成功失败都回传结果
            liveData.postValue(rescult)
        }
    }
}
