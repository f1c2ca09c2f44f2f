/*
 * Shows a centered purchase dialog for one lifetime product on top of BuyVipActivity, filling its
 * price labels and styled feature lines from the product and the passed updateCount. The user
 * picks a payment channel, or the only one is preselected. Tapping buy hands the product id and
 * payment id to ZiBuyVipViewModel, whose payData result re-enables the button and then either
 * dismisses the dialog or shows the error message. Every dismissal, including the one after a
 * successful payment and the one from the close button, calls the activity's showQueryDialog; the
 * close button also finishes the activity.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.quavavo.voice.R
import com.nortarex.voice.feature.CountdownTimer
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.server.jbeans.AllZjPayment3Bean
import com.nortarex.voice.server.jbeans.ProductZjItem3Bean
import com.nortarex.voice.server.model.ZiBuyVipViewModel
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.wd.BoldTextView
import androidx.core.content.ContextCompat

/**
 * 购买会员弹框
 */
class BuyVipDialog(
    val activity: BuyVipActivity,
    private val productBean: ProductZjItem3Bean,
    private val payments: List<AllZjPayment3Bean>,
    cancelable: Boolean,
    private val updateCount: String
) : Dialog(activity, R.style.CenterDialog), View.OnClickListener {

    /**
     * Owns the payment request; its payData is observed in onCreate, so the result of each
     * requestPayment call lands in that observer.
     */
    private val payHelper = ZiBuyVipViewModel()
    /**
     * Stays null when several channels exist but none has type weixin, until the user taps a
     * channel whose tag holds a bean; the buy button does nothing but show a toast while it is
     * null.
     */
    private var selectedPayment: AllZjPayment3Bean? = null

    /**
     * Assigned in onCreate, so reading it before the dialog is first shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timesView: CountdownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_vip)

        // 设置弹框宽度为屏幕宽度的 86%
        val displayMetrics = context.resources.displayMetrics
        // Example: a 1080 px wide screen gives 1080 × 0.86 = 928.8, truncated to 928 px.
        window!!.attributes.width = (displayMetrics.widthPixels * 0.86f).toInt()
        // Passing the attributes back through setAttributes is what applies the changed width to
        // the window.
        window!!.setAttributes(window!!.attributes)

        // 绑定控件
        findViewById<ImageView>(R.id.close).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.btn_buy).setOnClickListener(this)
        // Runs on every dismissal, whether it comes from a successful payment or from the close
        // button.
        setOnDismissListener {
            (activity as? BuyVipActivity)?.let {
                it.showQueryDialog()
            }
        }

        // 初始化控件
        val timesLayout = findViewById<LinearLayout>(R.id.lltimes)
        timesView = CountdownTimer(timesLayout)

        productBean.apply {
            // The amount is truncated by toInt, so 99.9 displays as 99; this label shows amount,
            // not originalAmount.
            findViewById<BoldTextView>(R.id.origin_price).text = this.amount.toInt().toString()
            // Example: originalAmount 199.0 and amount 99.0 give "立省100".
            findViewById<BoldTextView>(R.id.coupon_price).text = "立省${(this.originalAmount - this.amount).toInt()}"
        }

        // Registered against the activity's lifecycle rather than the dialog's. It first restores
        // the buy button from the loading state that onClick set, then handles the result.
        payHelper.payData.observe(activity) { data ->
            findViewById<FrameLayout>(R.id.btn_buy).isEnabled = true
            findViewById<BoldTextView>(R.id.text_pay).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.pay_progress_bar).visibility = View.GONE
            if (data.isSuccess) {
                // Success only dismisses; the follow-up query comes from the dismiss listener.
                dismiss()
            } else {
                ToastUtils.show2(data.msg)
            }
        }

        // 初始化支付选项
        if (payments.size == 1) {
            findViewById<ConstraintLayout>(R.id.cl_pays).visibility = View.GONE
            selectedPayment = payments[0]
        } else {
            findViewById<ConstraintLayout>(R.id.cl_pays).visibility = View.VISIBLE

            findViewById<TextView>(R.id.pay_alipay).setOnClickListener(this)
            // Each option's tag carries the first payment of its type, or null when the list has
            // none; onClick reads the selection back from these tags.
            findViewById<TextView>(R.id.pay_alipay).setTag(payments.firstOrNull { it.paymentType == "alipay_sdk" })
            findViewById<TextView>(R.id.pay_wechat).setOnClickListener(this)
            findViewById<TextView>(R.id.pay_wechat).setTag(payments.firstOrNull { it.paymentType == "weixin" })
            // WeChat is preselected when it is available; otherwise nothing is selected and the
            // icons stay as laid out.
            if (findViewById<TextView>(R.id.pay_wechat).getTag() != null) {
                selectedPayment = findViewById<TextView>(R.id.pay_wechat).getTag() as AllZjPayment3Bean
                findViewById<TextView>(R.id.pay_alipay).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_noselect), null, null, null)
                findViewById<TextView>(R.id.pay_wechat).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_select), null, null, null)
            }
        }

        // 设置文本内容
        val originalPrice = productBean.originalAmount.toInt().toString()
        val text = "原价${originalPrice}   现价${productBean.amount.toInt()}"

        // Example: originalPrice "199" makes the white span cover indices 0 to 5, that is "原价199",
        // leaving "   现价99" in the view's own colour.
        val spannableString = SpannableString(text)

        // 设置前面部分的颜色（包括 "原价" 和 originalPrice）
        spannableString.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0, 2 + originalPrice.length, // 从 0 到 "原价" + originalPrice 的结束位置
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        findViewById<BoldTextView>(R.id.plus1).text = spannableString


        val text2 = "智能语音  无限使用"
        val spannableString2 = SpannableString(text2)
        // 前四个字设为白色
        spannableString2.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0, 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<BoldTextView>(R.id.plus2).text = spannableString2

        val text3 = "一次购买  终身服务"
        val spannableString3 = SpannableString(text3)
        // 前四个字设为白色
        spannableString3.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0, 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<BoldTextView>(R.id.plus3).text = spannableString3

        val text4 = "全球加速  出国可用"
        val spannableString4 = SpannableString(text4)
        // 前四个字设为白色
        spannableString4.setSpan(
            ForegroundColorSpan(Color.WHITE),
            0, 4,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<BoldTextView>(R.id.plus4).text = spannableString4

        // The prefix before the count is 13 characters long, so both spans start at index 13, and
        // editing that prefix requires changing these offsets. Example: updateCount "321" colours
        // and bolds indices 13 to 16.
        val text5 = "限时优惠内测5千名额,已有${updateCount}人升级"
        val spannableString5 = SpannableString(text5)
        // 升级人数部分着色并加粗
        spannableString5.setSpan(
            ForegroundColorSpan(Color.parseColor("#9F573A")),
            13, 13+ updateCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString5.setSpan(
            StyleSpan(Typeface.BOLD),
            13, 13+ updateCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_update).text = spannableString5

        // The label uses the truncated current amount, so amount 99.0 shows "￥99 永久使用".
        findViewById<BoldTextView>(R.id.text_pay).text = "￥${productBean.amount.toInt()} 永久使用"
    }

    override fun onClick(v: View?) {
        // Channel taps only change the selection and the icons; tapping a channel whose tag is
        // null keeps the previous selection but still moves the selected icon to that channel.
        when (v?.id) {
            R.id.pay_alipay -> {
                if (v?.getTag() != null) {
                    selectedPayment = v?.getTag() as AllZjPayment3Bean
                }
                findViewById<TextView>(R.id.pay_alipay).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_select), null, null, null)
                findViewById<TextView>(R.id.pay_wechat).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_noselect), null, null, null)
            }
            R.id.pay_wechat -> {
                if (v?.getTag() != null) {
                    selectedPayment = v?.getTag() as AllZjPayment3Bean
                }
                findViewById<TextView>(R.id.pay_alipay).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_noselect), null, null, null)
                findViewById<TextView>(R.id.pay_wechat).setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.pc_pay_select), null, null, null)
            }
            R.id.btn_buy -> {
                // Without a selected payment only the toast is shown. Otherwise the button is
                // disabled and a spinner replaces its label until the payData observer restores
                // them, which blocks repeat taps while a request is in flight.
                selectedPayment?.let { payment ->
                    findViewById<FrameLayout>(R.id.btn_buy).isEnabled = false
                    findViewById<BoldTextView>(R.id.text_pay).visibility = View.GONE
                    findViewById<ProgressBar>(R.id.pay_progress_bar).visibility = View.VISIBLE
                    // productBean.id is converted with toInt before it is sent along with the
                    // payment's id.
                    payHelper.requestPayment(productBean.id.toInt(), payment.id)
                } ?: ToastUtils.show2("请选择支付方式")
            }
            R.id.close -> {
                // The dismiss listener still fires on this path, so showQueryDialog is called here
                // as well.
                dismiss()
                activity.finish()
            }
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
