/*
 * Routes updates for the VIP purchase screen through one Observer, where the constructor's kind
 * decides how the untyped value is cast and handled. Kind 0 caches user info and refreshes the pay
 * text, and kind 1 fills the goods list, payment list, agreement box and note text from the goods
 * response. Kind 2 passes order data to the activity, and kind 3 turns the Alipay status into a
 * toast or the query dialog. Other kinds handle the payment query result and repost the activity's
 * queryTask while its state counter is above zero. Each kind assumes the data matches its cast;
 * any other type throws ClassCastException.
 */
package com.nortarex.voice.page.activity

import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.dialog.PaySuccessDialog
import com.nortarex.voice.server.jbeans.AliZjPay1Result
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayGoods2Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import widget.ClickableLinkSpan
import widget.SpaceItemDecoration

// 观察者
class BuyVipObserver(private val activity: BuyVipActivity, private val kind: Int) : Observer<Any> {
    override fun onChanged(data: Any) {
        when (kind) {
            0 -> {
                val myUserInfo = data as MyUserZjInfo3Bean
                if (myUserInfo.isSuccess) {
                    // The info is stored in the UserManager singleton before refreshPayText is
                    // called, so the refresh runs after the new values are in place.
                    UserManager.getInstance().userInfo = myUserInfo
                    activity.refreshPayText()
                } else {
                    ToastUtils.show2(myUserInfo.msg)
                }
            }
            1 -> {
                val result = data as PayGoods2Bean
                if (result.isSuccess) {
                    activity.remark = result.upgradeCount
                    activity.payTipText = result.foreverBottomTip
                    activity.payButtonText = result.foreverBottomText
                    activity.pendingItem = result.timeLimitProduct
                    result.singleForeverProduct
                    val goodsAdapter = activity.goodsListAdapter
                    val displayType = result.displayType
                    val products = result.products
                    val items = goodsAdapter.items
                    // Clearing first makes each response replace the list instead of appending to
                    // it. A null products list leaves the adapter empty.
                    items.clear()
                    goodsAdapter.displayMode = displayType
                    if (products != null) {
                        items.addAll(products)
                    }
                    // 未选中时默认选中第一个商品
                    if (goodsAdapter.selectedItem == null && !items.isEmpty()) {
                        val defaultItem = items[0]
                        goodsAdapter.selectedItem = defaultItem
                        // This calls the adapter's click listener as if the user had tapped the
                        // first item, so the activity reacts to the default choice the same way as
                        // to a real tap. The !! throws if that first element is null.
                        goodsAdapter.itemClickListener.onGoodsClick(defaultItem!!)
                    }

                    // itemWidth is set to itemSpacing only when exactly three products arrive. For
                    // any other count, the previous itemWidth stays.
                    if (products != null && products.size == 3) {
                        goodsAdapter.itemWidth = goodsAdapter.itemSpacing
                    }
                    goodsAdapter.notifyDataSetChanged()

                    val paymentAdapter = activity.paymentAdapter
                    paymentAdapter.setItems(result.paymentChannels)

                    // The box starts checked only when agreement equals 1; any other value,
                    // including 0, leaves it unchecked.
                    activity.findViewById<CheckBox>(R.id.checkbox).isChecked = result.agreement == 1

                    // With two or more channels, the payment list becomes a two-column grid with
                    // spacing and is shown. With one or no channel, it is hidden and given a
                    // linear layout.
                    if (activity.paymentAdapter.itemCount > 1) {
                        activity.findViewById<RecyclerView>(R.id.paylist).layoutManager = GridLayoutManager(activity, 2)
                        activity.findViewById<RecyclerView>(R.id.paylist).addItemDecoration(SpaceItemDecoration(2, activity.resources.getDimensionPixelSize(R.dimen.pay_grid_spacing), false))
                        activity.findViewById<RecyclerView>(R.id.paylist).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<RecyclerView>(R.id.paylist).visibility = View.GONE
                        activity.findViewById<RecyclerView>(R.id.paylist).layoutManager = LinearLayoutManager(activity)
                    }
                    activity.findViewById<RecyclerView>(R.id.list_goods).visibility = View.VISIBLE
                    val noteText = result.note
                    val noteSpanned = Html.fromHtml(noteText)
                    val noteString = SpannableString(noteSpanned)
                    // The span runs from index to index + 10, which is the length of the searched
                    // title including both brackets. Only that title becomes a link, and tapping
                    // it opens the consumer rights dialog through BuyVipClickListener kind 1. The
                    // search runs on the same Spanned the SpannableString is built from, so the
                    // offsets line up.
                    val index = noteSpanned.indexOf("《消费者权益保护法》")
                    if (index > -1) {
                        noteString.setSpan(ClickableLinkSpan(BuyVipClickListener(activity, 1), ContextCompat.getColor(activity, R.color.color_link)), index, index + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    activity.findViewById<TextView>(R.id.tv_note).text = noteString
                    // Without LinkMovementMethod, the TextView would not pass taps on to the
                    // clickable span.
                    activity.findViewById<TextView>(R.id.tv_note).movementMethod = LinkMovementMethod.getInstance()
                } else {
                    ToastUtils.show2(result.msg)
                }
            }
            2 -> {
                val result = data as PayZjData3Bean
                activity.handlePayData(result)
            }
            3 -> {
                val result = data as AliZjPay1Result
                // Every Alipay result is tracked with its status code before the branch below.
                EventTracker.trackEventWithParams("alipay_sdk_result", mapOf("code" to result.resultStatus))
                // Status 9000 moves on to the activity's query dialog, 6001 shows a cancelled
                // toast, and any other status shows a failure toast.
                when (result.resultStatus) {
                    "6001" -> ToastUtils.show2("支付已取消")
                    "9000" -> activity.showQueryDialog()
                    else -> ToastUtils.show2("支付失败")
                }
            }
            else -> {
                val payResult = data as PayZjResult3Bean
                if (payResult.isSuccess) {
                    // loadingDialog may be null, so it is dismissed with a safe call before the
                    // success dialog is shown.
                    activity.loadingDialog?.dismiss()
                    PaySuccessDialog(activity).show()
                } else {
                    // state acts as a retry budget: each failed query decrements it and
                    // reschedules queryTask 3000 ms later. For example, starting at state 3, a
                    // failing order is queried three more times, and the failure dialog appears
                    // when state is 0.
                    if (activity.state > 0) {
                        activity.state = activity.state - 1
                        activity.mainHandler.postDelayed(activity.queryTask, 3000)
                    } else {
                        activity.loadingDialog?.dismiss()
                        MessageDialog(activity).showSingleButton(
                            "提示",
                            payResult.msg,
                            "确定"
                        )
                    }
                }
            }
        }
    }
}
