/*
 * Handles the results of a BuyVoiceTimeActivity purchase flow. The eventType fixed at construction
 * decides which result type onChanged casts to: 0 for a created payment order, 1 for an Alipay SDK
 * result, 2 for the goods and payment-channel listing, and any other value for a payment status
 * query. A created order launches either the Alipay flow through the activity's payViewModel or
 * WeChat pay. A successful Alipay result starts polling, and each failed status query re-posts the
 * activity's pollRunnable until queryState runs out. All UI and state changes go through the
 * activity's members, so the class keeps no state beyond the activity and eventType.
 */
package com.nortarex.voice.page.dialog

import com.quavavo.voice.R

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortarex.voice.page.activity.ClickDispatcher
import com.nortarex.voice.server.jbeans.AliZjPay1Result
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import com.nortarex.voice.server.jbeans.RealAsrGoodsBean
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import androidx.core.content.ContextCompat
import widget.ClickableLinkSpan
import widget.SpaceItemDecoration

/**
 * Each result stream needs its own instance, because the cast in onChanged depends on eventType
 * and data of another type throws ClassCastException.
 */
class BuyVoiceTimeObserver(private val activity: BuyVoiceTimeActivity, private val eventType: Int) :
    Observer<Any> {
    override fun onChanged(data: Any) {
        when (eventType) {
            0 -> {
                data as PayZjData3Bean
                if (data.isSuccess) {
                    // The payment id is stored on the activity before either payment route starts.
                    activity.pendingText = data.paymentId
                    // A missing payForm selects Alipay; a present one supplies the WeChat prepay
                    // fields, which are passed in the order below.
                    if (data.payForm == null) {
                        activity.payViewModel.alipay(activity, data!!)
                    } else {
                        val success = WeChatShare.pay(
                            data.payForm!!.appid, data.payForm!!.partnerid,
                            data.payForm!!.prepayid, data.payForm!!.packageValue,
                            data.payForm!!.noncestr, data.payForm!!.timestamp,
                            data.payForm!!.sign, "dialog"
                        )
                        // When WeChat cannot be launched, the activity's payment state is reset,
                        // the user is told, and a fixed code is tracked as the WeChat result.
                        if (!success) {
                            activity.resetPaymentState()
                            ToastUtils.show2("调起微信失败")
                            EventTracker
                                .trackEventWithParams("wxpay_sdk_result", mapOf("code" to -10086))
                        }
                    }
                } else {
                    // A failed order creation also resets the payment state and shows the server
                    // message.
                    activity.resetPaymentState()
                    ToastUtils.show2(data.msg)
                }
            }

            1 -> {
                data as AliZjPay1Result
                // The raw status string is tracked before branching, so every outcome is recorded.
                EventTracker
                    .trackEventWithParams("alipay_sdk_result", mapOf("code" to data.resultStatus))
                // Only "9000" moves on to polling for the order status; every other status ends
                // here with a toast.
                when (data.resultStatus) {
                    "9000" -> {
                        activity.startPolling()
                    }

                    "6001" -> ToastUtils.show2("支付已取消")
                    else -> ToastUtils.show2("支付失败")
                }
            }

            2 -> {
                data as RealAsrGoodsBean
                if (data.isSuccess == true) {
                    // Raw newlines are turned into <br> because HTML parsing collapses them into
                    // spaces.
                    val htmlText = data.note.replace("\n", "<br>")
                    val sp = Html.fromHtml(htmlText)
                    val span = SpannableString(sp)
                    // The search runs on the parsed text rather than the HTML source, so the index
                    // matches positions in span.
                    val userPrivacies = sp.indexOf("《消费者权益保护法》", 0)
                    if (userPrivacies > -1) {
                        // The link covers 10 characters, the length of "《消费者权益保护法》" including its
                        // brackets; if the phrase is absent, no link is added.
                        span.setSpan(
                            ClickableLinkSpan(
                                ClickDispatcher(
                                    activity,
                                    4
                                ), ContextCompat.getColor(
                                    activity, R.color.color_link
                                )
                            ), userPrivacies, userPrivacies + 10,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    activity.binding.footerText.text = span
                    // LinkMovementMethod is needed for the clickable span to receive taps.
                    activity.binding.footerText.movementMethod = LinkMovementMethod.getInstance()
                    // The agreement box is checked only when agreement equals 1.
                    activity.binding.selectBox.isChecked = data.agreement == 1
                    val goodsAdapter = activity.productAdapter!!
                    data.displayType
                    val items = data.products
                    val list = goodsAdapter.items
                    // The adapter's own list is refilled in place; a null products field leaves it
                    // empty.
                    list.clear()
                    if (items != null) {
                        list.addAll(items)
                    }
                    // 尚未选中商品时默认选中第一个
                    if (goodsAdapter.selectedItem == null && !list.isEmpty()) {
                        goodsAdapter.selectedItem = list[0]
                        // Calling the listener makes the default choice go through the same
                        // handling as a user tap.
                        goodsAdapter.listener.onProductClick(goodsAdapter.selectedItem!!)
                    }
                    // A single full refresh after both the list and the selection have changed.
                    goodsAdapter.notifyDataSetChanged()
                    activity.mPaymentAdapter.setItems(data.paymentChannels)
                    // More than one channel shows a two-column grid with spacing; one channel or
                    // none hides the list.
                    if (activity.mPaymentAdapter.itemCount > 1) {
                        activity.binding.secondList.layoutManager = GridLayoutManager(activity, 2)
                        val spacing = activity.resources.getDimensionPixelSize(R.dimen.pay_grid_spacing)
                        activity.binding.secondList.addItemDecoration(SpaceItemDecoration(2, spacing, false))
                        activity.binding.secondList.visibility = View.VISIBLE
                    } else {
                        activity.binding.secondList.visibility = View.GONE
                        activity.binding.secondList.layoutManager = LinearLayoutManager(activity)
                    }
                }
            }

            else -> {
                data as PayZjResult3Bean
                if (data.isSuccess) {
                    activity.loadingDialog?.dismiss()
                    // On success the loading dialog closes, and the screen finishes when the
                    // countdown dialog is dismissed.
                    val dialog = CountdownDialog(activity)
                    dialog.setOnDismissListener(DismissDispatcher(activity, 2))
                    dialog.show()
                } else {
                    // queryState counts the remaining retries: each failed query spends one and
                    // schedules pollRunnable 3000 ms later. Example: starting from 2, failures
                    // step it to 1 and then 0 with two delayed polls, and the third failure shows
                    // the message dialog.
                    if (activity.queryState > 0) {
                        activity.queryState -= 1
                        activity.handler.postDelayed(activity.pollRunnable, 3000)
                    } else {
                        MessageDialog(activity).showSingleButton("提示", data.msg, "确定")
                    }
                }
            }
        }
    }
}
