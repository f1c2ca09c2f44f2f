/*
 * Backs the VIP purchase screen: it loads the product list, submits orders, runs Alipay payments
 * and fetches order details, exposing results as observable data for the screen to watch. All work
 * is launched in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * requestGoodsList marks its reply as success, failed or error before posting it to goodsList, and
 * alipay wraps the SDK's raw result map in AliZjPay1Result for alipayResult.
 */
package com.nortarex.voice.server.model

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.alipay.sdk.app.PayTask
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.server.jbeans.AliZjPay1Result
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayGoods2Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean

import app.camera.session.SwitchCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.live.ObservableData
import state.DataResult
import state.DataState
import state.StateViewModel

class ZiBuyVipViewModel : StateViewModel() {

    val alipayResult = MutableLiveData<AliZjPay1Result>()
    val userInfo = ObservableData<MyUserZjInfo3Bean>()
    val goodsList = ObservableData<PayGoods2Bean>()
    val payData = ObservableData<PayZjData3Bean>()


    /**
     * The bean's payUrl is passed to the SDK as the order string. payV2 blocks until the Alipay
     * flow ends, which is why it runs on Dispatchers.IO; false turns off the SDK's loading dialog.
     */
    fun alipay(activity: Activity, payBjDataBean: PayZjData3Bean) {

        viewModelScope.launch(Dispatchers.IO) {
            val opUuid = payBjDataBean.payUrl
            val payV2 = PayTask(activity).payV2(
                opUuid,
                false
            )
            // postValue is needed because this line runs off the main thread.
            alipayResult.postValue(AliZjPay1Result(payV2))
        }
    }

    /**
     * Submits an order for product id payData3Bean with the extra string s through
     * OrderSubmitCoroutine, which is handed this ViewModel.
     */
    fun requestPayment(payData3Bean: Int, s: String) {
        viewModelScope.launch {
            payData3Bean?.let { id ->
                OrderSubmitCoroutine(s, id, this@ZiBuyVipViewModel).run()
            }
        }
    }

    /**
     * Builds a short chain and returns its end: the fetch posts into defaultVipInfo,
     * PayResultObserver watches that with access to response and buydata, and SwitchCallback
     * watches buydata with response and 11. Both observers are bound to the activity's lifecycle.
     * A null s is sent as an empty string.
     */
    fun loadVipInfo(activity: BaseActivity, s: String?): ObservableData<Any> {

        val response = ObservableData<Any>()
        val defaultVipInfo = ObservableData<PayZjResult3Bean>()
        val buydata = ObservableData<Any>()

        defaultVipInfo.observe(activity, PayResultObserver(this, response, buydata))
        buydata.observe(activity, SwitchCallback(response, 11))
        viewModelScope.launch {
            OrderDetailsFetchCoroutine(defaultVipInfo, s ?: "").run()
        }
        return response
    }


    /**
     * 请求商品列表
     */
    fun requestGoodsList() {
        viewModelScope.launch {

            // An empty bean is created first so the catch branch can fill it and the finally block
            // always has something to post.
            var response = PayGoods2Bean::class.java.newInstance() as DataResult
            try {
                response = ApiClient.getApi().getProducts()
                if (response.error_code == 0) {
                    response.dataState = DataState.STATE_SUCCESS
                }else{
                    // A -100 code logs the user out and relaunches HomeActivity with the loginout
                    // extra, but only while a user is still logged in.
                    if (response.error_code==-100){
                        if (UserManager.instance.isLoggedIn()){
                            UserManager.instance.logout()
                            val ctx: Context = ZJApplication.appContext
                            val intent = Intent(ctx, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout",true)
                            ZJApplication.appContext
                                    .startActivity( intent )
                        }
                    }
                    response.dataState = DataState.STATE_FAILED
                }
                response.msg = response.error_reason
            } catch (e: Exception) {
                response.dataState = DataState.STATE_ERROR
                response.error = e
                response.msg = e.message
                response.error_code = -1
                response.error_reason = "请求失败"
            } finally {
                // The cast assumes getProducts returns a PayGoods2Bean, so goodsList gets one
                // result per request.
                goodsList.postValue(response as PayGoods2Bean)
            }
        }
    }
}
