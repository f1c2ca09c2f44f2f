/*
 * Turns a payment-result value into follow-up work: a successful result with payStatus 1 launches
 * a user-detail fetch in the view model's scope, and every other outcome is handed to the
 * order-detail observable.
 */
package com.nortarex.voice.server.model

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import kotlinx.coroutines.launch
import model.live.ObservableData

class PayResultObserver(
    val viewModel: ZiBuyVipViewModel,
    val orderDetailLiveData: ObservableData<Any>,
    val userLiveData: ObservableData<Any>
) : Observer<Any> {
    override fun onChanged(t: Any) {
        // Any value other than PayZjResult3Bean makes this cast throw.
        val payResult: PayZjResult3Bean = t as PayZjResult3Bean
        if (payResult.isSuccess()) {
            if (payResult.payStatus == 1) {
                //成功支付成功
                viewModel.viewModelScope.launch { fetchUserInfo(viewModel, userLiveData) }
            } else {
                // A success with any other payStatus is reported as a new failure bean with
                // error_code -1 and a message telling the user to try again later.
                val payResultBean = PayZjResult3Bean()
                payResultBean.error_code = -1
                payResultBean.msg = "支付结果查询失败，请稍后重新进入APP或联系客服。"
                orderDetailLiveData.setValue(payResultBean)
            }
        } else {
            orderDetailLiveData.setValue(payResult as Any?)
        }
    }

    /** Fetches the user detail after a paid order; the reply is posted to [data]. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun fetchUserInfo(viewModel: ZiBuyVipViewModel, data: ObservableData<Any>) =
        UserInfoFetchCoroutine(data as ObservableData<MyUserZjInfo3Bean>).run()
}
