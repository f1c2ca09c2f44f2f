/*
 * Creates a payment for one product through one payment channel and posts the result to the view
 * model's payData. run() sends the channel id and product id, then maps error_code to a DataState:
 * 0 is success, -100 is failure and logs out a logged-in user, and any other value is failure. The
 * finally block posts the bean once per call, whether the request worked, failed or threw.
 */
package com.nortarex.voice.server.model

import android.content.Intent
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import state.DataState

class OrderSubmitCoroutine(
    private val payMethod: String,
    private val goodsId: Int,
    private val viewModel: ZiBuyVipViewModel
) {

    suspend fun run() {
        // This is read before the try so the finally block can still post when the request throws.
        val liveData = viewModel.payData
        var rescult = PayZjData3Bean()
        try {
            val map = HashMap<String, Any>()
            map["payment_channel_id"] = payMethod
            map["product_id"] = goodsId
            rescult = ApiClient.getApi().createPayment(map)
            if (rescult.error_code == 0) {
                rescult.dataState = DataState.STATE_SUCCESS

            } else if (rescult.error_code == -100) {
                rescult.dataState = DataState.STATE_FAILED
                if (UserManager.getInstance().isLoggedIn()) {
                    UserManager.getInstance().logout()
                    //退出登录后回到首页
                    val intent =
                        Intent(ZJApplication.getAppContext(), HomeActivity::class.java)
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the
                    // application context rather than from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("loginout", true)
                    ZJApplication.getAppContext().startActivity(intent)
                }
            } else {
                rescult.dataState = DataState.STATE_FAILED
            }
            rescult.msg = rescult.error_reason
        } catch (e: Exception) {
            rescult.dataState = DataState.STATE_ERROR
            rescult.error = e
            rescult.msg = e.message
            rescult.error_code = -1
            rescult.error_reason = "请求失败"
        } finally {
            //无论成功失败都回传结果
            liveData.postValue(rescult)
        }
    }
}
