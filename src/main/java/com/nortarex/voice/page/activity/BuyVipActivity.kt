/*
 * Shows the membership purchase screen, with a benefit grid, a horizontal plan list and a
 * payment-method list, and starts payment either through the view model's alipay call or the
 * WeChat SDK. Data arrives from ZiBuyVipViewModel as LiveData handled by BuyVipObserver instances,
 * and taps arrive through onClick and onGoodsClick. submitPay locks the pay button and requests an
 * order, and handlePayData then starts the chosen payment. The result returns through onNewIntent
 * or an EventBus event, and both paths lead to showQueryDialog. Back navigation stays blocked
 * until showCloseButton sets closeCountdown to 0.
 */
package com.nortarex.voice.page.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.adapter.GoodsAdapter
import com.nortarex.voice.page.adapter.PaymentMethodAdapter
import com.nortarex.voice.page.adapter.PlusMenuAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.AgreementDialog
import com.nortarex.voice.page.dialog.BuyVipDialog
import com.nortarex.voice.page.dialog.ContentTipDialog
import com.nortarex.voice.server.jbeans.AllZjPayment3Bean
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.ProductZjItem3Bean
import com.nortarex.voice.server.model.RequestUserInfoCoroutine
import com.nortarex.voice.server.model.ZiBuyVipViewModel
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SquareRelativeLayout
import app.home.banner.BannerInitializer
import widget.SpaceItemDecoration
import kotlinx.coroutines.launch
import com.nortarex.voice.bus.WxZPayResultjEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 购买会员页面
 */
class BuyVipActivity : BaseActivity(), View.OnClickListener, GoodsAdapter.OnGoodsClickListener {
    /**
     * Assigned in onCreate before any observer is attached, and every network request on this
     * screen goes through it.
     */
    lateinit var viewModel: ZiBuyVipViewModel

    val planAdapter = PlusMenuAdapter()
    lateinit var goodsListAdapter: GoodsAdapter
    lateinit var paymentAdapter: PaymentMethodAdapter
    var loadingDialog: ContentTipDialog? = null

    /**
     * The plan last tapped in onGoodsClick; it stays null until then, and submitPay refuses to pay
     * while it is null.
     */
    var productItem: ProductZjItem3Bean? = null
    /**
     * Stored from a successful pay response in handlePayData, before the payment app is started.
     */
    var paymentId: String? = null  //支付订单id
    /**
     * Read again from paymentAdapter.selectedPayment on each submitPay, and its id is sent with
     * requestPayment.
     */
    var selectItem: AllZjPayment3Bean? = null
    /**
     * Only read in onBackPressed: for a non-member, a non-null value opens the BuyVipDialog offer
     * instead of finishing.
     */
    var pendingItem: ProductZjItem3Bean? = null //待处理项目
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Set to 1 by showQueryDialog when a result query is scheduled.
     */
    var state: Int = 0
    /**
     * Starts at 3 and drops to 0 only in showCloseButton; while it is above 0, onBackPressed does
     * nothing.
     */
    var closeCountdown: Int = 3
    var remark: String = ""
    /**
     * When not empty, replaces the computed per-month tip in onGoodsClick.
     */
    var payTipText: String? = null
    /**
     * When not empty, switches refreshPayText to this text followed by the plan price.
     */
    var payButtonText: String? = null
    /**
     * Each task is a separate object, so onDestroy can remove it from mainHandler; hideCloseTask
     * is posted from onCreate and queryTask from showQueryDialog.
     */
    val hideCloseTask = BuyVipTask(this, 1)
    val queryTask = BuyVipTask(this, 0)
    var confirmDialog: BuyVipDialog? = null
    /**
     * Built on the first memberType 6 tap, reused after that, and cancelled in onDestroy.
     */
    var set: AnimatorSet? = null

    /**
     * Runs a fresh findViewById on each call; no view is stored.
     */
    fun findCachedView(id: Int): View? = findViewById(id)

    override fun getStatusBarColor(): Int {
        return R.color.color_background;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventTracker.trackEvent("open_member_center")
        // Registered here and unregistered in onDestroy, so onWxPayResultEvent receives events
        // only while this activity exists.
        EventBus.getDefault().register(this)
        viewModel = ViewModelProvider(this).get(
            ZiBuyVipViewModel::class.java
        )
        setContentView(R.layout.activity_buyvip3)
        setTitleRes(R.string.address_buy)
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(
            BuyVipClickListener(
                this,
                0
            )
        )
        // Each LiveData gets its own BuyVipObserver, told apart by the number passed: 0 for user
        // info, 1 for goods, 2 for pay data and 3 for the Alipay result.
        viewModel.userInfo.observe(
            this,
            BuyVipObserver(this, 0)
        )
        viewModel.goodsList.observe(
            this,
            BuyVipObserver(this, 1)
        )
        viewModel.payData.observe(
            this,
            BuyVipObserver(this, 2)
        )
        viewModel.alipayResult.observe(
            this,
            BuyVipObserver(this, 3)
        )
        // The post defers task 2 until the banner view is attached and the queue reaches it, which
        // is after the rest of onCreate has run.
        findViewById<SquareRelativeLayout>(R.id.rl_banner).post(
            BuyVipTask(
                this,
                2
            )
        )
        findViewById<View>(R.id.btn_pay).setOnClickListener(this)
        //初始化Banner
        BannerInitializer(findViewById(R.id.banner))
        findViewById<SquareRelativeLayout>(R.id.rl_banner).factor = 0.888f
        findViewById<TextView>(R.id.tv_service).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.plus_list).adapter = planAdapter
        // The grid has four columns, matching the span count of 4 given to SpaceItemDecoration
        // below.
        findViewById<RecyclerView>(R.id.plus_list).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.plus_list).addItemDecoration(
            SpaceItemDecoration(
                4,
                resources.getDimensionPixelSize(R.dimen.x16), false
            )
        )
        goodsListAdapter = GoodsAdapter(this, this)
        paymentAdapter = PaymentMethodAdapter(this)
        findViewById<RecyclerView>(R.id.list_goods).adapter = goodsListAdapter
        findViewById<RecyclerView>(R.id.list_goods).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL,
            false
        )
        findViewById<RecyclerView>(R.id.paylist).adapter = paymentAdapter
        findViewById<LinearLayout>(R.id.ll_agreement).visibility = View.VISIBLE
        // User info loads in a coroutine on viewModelScope while the goods list is requested
        // alongside it.
        viewModel.viewModelScope.launch { RequestUserInfoCoroutine(viewModel)() }
        viewModel.requestGoodsList()
        // No plan is selected yet, so the first label depends only on payButtonText and
        // membership.
        refreshPayText()
        // Non-members get a disabled close button and task 1 a second later; members get
        // showCloseButton at once, so back works immediately.
        if (!UserManager.getInstance().isMember) {
            mainHandler.postDelayed(hideCloseTask, 1000L)
            findViewById<ImageView>(R.id.btn_close).isEnabled = false
        } else {
            showCloseButton()
        }
    }

    override fun onResume() {
        super.onResume()
        //恢复支付按钮
        resetPayButton()
    }

    override fun onPause() {
        super.onPause()
        //恢复支付按钮
        resetPayButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed here so the dialog is not left attached to a destroyed window.
        confirmDialog?.dismiss()
        EventBus.getDefault().unregister(this)
        // Removing both delayed tasks stops them from running against a destroyed activity.
        mainHandler.removeCallbacks(hideCloseTask)
        mainHandler.removeCallbacks(queryTask)
        set?.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if (it.hasExtra("ali_pay_result")) {
                // A missing value defaults to 1, which counts as failure, so only an explicit 0
                // starts the result query.
                if (it.getIntExtra("ali_pay_result", 1) == 0) {
                    //成功
                    EventTracker.trackEvent("pay_success")
                    showQueryDialog()
                } else {
                    ToastUtils.show2(it.getStringExtra("ali_pay_failed_msg"))
                }
            }
        }
    }

    /** WeChat Pay's answer (WXPayEntryActivity): 0 → ask the server about the order, else say why. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayResultEvent(event: WxZPayResultjEvent) {
        resetPayButton()
        if (event.result == 0) showQueryDialog() else ToastUtils.show2(event.reason)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_pay -> submitPay()

            R.id.tv_service -> {
                val intent = Intent(this, H5Activity::class.java)
                HomeConfigManager.getInstance()
                // Opens the recharge agreement in H5Activity, using the signed URL built by
                // ApiClient.
                intent.putExtra("url", ApiClient.buildSignedUrl("m/agreement/recharge"))
                startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called: the screen closes only through finish, and a press
        // is ignored while the countdown is above 0.
        if (closeCountdown <= 0) {
            //非会员且待处理项目不为空
            val item: ProductZjItem3Bean? = pendingItem
            if (!UserManager.getInstance().isMember && item != null) {
                // The offer dialog receives the non-null payment methods, the current agreement
                // checkbox state and remark.
                confirmDialog = BuyVipDialog(
                    this, item,
                    paymentAdapter.items.filterNotNull(), findViewById<CheckBox>(R.id.checkbox).isChecked, remark
                )
                confirmDialog?.show()
            } else {
                finish()
            }
        }
    }

    override fun onGoodsClick(item: ProductZjItem3Bean) {
        productItem = item
        refreshPayText()
        // Only memberType 6 shows the tip; the same type also makes refreshPayText show "永久使用".
        findViewById<TextView>(R.id.pay_tips).visibility =
            if (productItem?.memberType == 6) View.VISIBLE else View.GONE
        if (findViewById<TextView>(R.id.pay_tips).visibility == View.VISIBLE) {
            // The scale is reset to 1.0 so that a tip left part-way shrunk by an earlier cancel
            // starts at full size.
            findViewById<TextView>(R.id.pay_tips).scaleX = 1.0f
            findViewById<TextView>(R.id.pay_tips).scaleY = 1.0f
            // Example: a dayAmount of 0.5 gives 0.5 × 30 = 15, formatted to one decimal as
            // "仅15.0元/月".
            findViewById<TextView>(R.id.pay_tips).text = if (TextUtils.isEmpty(payTipText))
                "仅" + String.format("%.1f", productItem!!.dayAmount * 30) + "元/月"
            else
                payTipText
            if (set == null) {
                set = AnimatorSet()
                val scaleXAnimator = ObjectAnimator.ofFloat(
                    findViewById<TextView>(R.id.pay_tips),
                    "scaleX",
                    1.0f,
                    0.8f
                )
                val scaleYAnimator = ObjectAnimator.ofFloat(
                    findViewById<TextView>(R.id.pay_tips),
                    "scaleY",
                    1.0f,
                    0.8f
                )
                scaleXAnimator.duration = 600
                // Infinite repeats with REVERSE shrink the tip to 0.8 over 600 ms and grow it
                // back, so one pulse takes 1.2 s.
                scaleXAnimator.repeatCount = ValueAnimator.INFINITE
                scaleXAnimator.repeatMode = ValueAnimator.REVERSE
                scaleYAnimator.duration = 600
                scaleYAnimator.repeatCount = ValueAnimator.INFINITE
                scaleYAnimator.repeatMode = ValueAnimator.REVERSE
                set?.playTogether(scaleXAnimator, scaleYAnimator)
            }
            set?.start()
        } else {
            // Stops the pulse when a plan other than type 6 is chosen.
            set?.cancel()
        }
    }

    /**
     * A successful response with no payForm goes to the view model's alipay; one with a payForm
     * carries the WeChat parameters; a failed response unlocks the button and shows the server
     * message.
     */
    fun handlePayData(payData: PayZjData3Bean) {
        if (payData.isSuccess) {
            paymentId = payData.paymentId
            if (payData.payForm == null) {
                //pay
                viewModel.alipay(this, payData)
            } else {
                if (!WeChatShare.pay(
                        payData.payForm!!.appid,
                        payData.payForm!!.partnerid,
                        payData.payForm!!.prepayid,
                        payData.payForm!!.packageValue,
                        payData.payForm!!.noncestr,
                        payData.payForm!!.timestamp,
                        payData.payForm!!.sign,
                        "activity"
                    )
                ) {
                    // WeChatShare.pay returned false, so no payment screen opened; the button is
                    // unlocked and the fixed code -10086 is logged.
                    resetPayButton()
                    ToastUtils.show2("调起微信失败")
                    EventTracker.trackEventWithParams("wxpay_sdk_result", mapOf("code" to -10086))
                }
            }
        } else {
            resetPayButton()
            ToastUtils.show2(payData.msg)
        }
    }

    fun showCloseButton() {
        // Setting 0 here is what lets onBackPressed act.
        closeCountdown = 0
        findViewById<ImageView>(R.id.btn_close).isEnabled = true
        findViewById<ImageView>(R.id.btn_close).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_countdown).visibility = View.GONE
    }

    fun showQueryDialog() {
        // The purchase offer is closed so it does not sit over the loading dialog, which is
        // created once and then reused.
        confirmDialog?.dismiss()
        if (loadingDialog == null) {
            loadingDialog = ContentTipDialog(this, "查询结果...")
        }
        state = 1
        loadingDialog?.show()
        // The result is queried through queryTask one second after the loading dialog appears.
        mainHandler.postDelayed(queryTask, 1000L)
    }

    /**
     * 恢复支付按钮
     */
    fun resetPayButton() {
        findViewById<View>(R.id.btn_pay).isEnabled = true
        findViewById<View>(R.id.text_pay).visibility = View.VISIBLE
        findViewById<View>(R.id.pay_progress_bar).visibility = View.GONE
    }

    /**
     * 提交支付
     */
    fun submitPay() {
        // Checks run in order: plan, then payment method, then agreement; the first check that
        // fails shows a toast or AgreementDialog, and the button stays enabled.
        if (productItem == null) {
            ToastUtils.show2("请选择套餐")
        } else {
            selectItem = paymentAdapter.selectedPayment
            if (selectItem == null) {
                ToastUtils.show2("请选择支付方式")
            } else {
                // onCreate always makes ll_agreement visible, so in practice the checkbox must be
                // ticked.
                if (findViewById<View>(R.id.ll_agreement).visibility == View.VISIBLE
                    && !findViewById<CheckBox>(R.id.checkbox).isChecked
                ) {
                    //弹框提示
                    AgreementDialog(this).show()
                } else {
                    // The button stays locked with a spinner until resetPayButton, so the order
                    // cannot be submitted twice.
                    findViewById<View>(R.id.btn_pay).isEnabled = false
                    findViewById<View>(R.id.text_pay).visibility = View.GONE
                    findViewById<View>(R.id.pay_progress_bar).visibility = View.VISIBLE
                    EventTracker.trackEvent("click_pay")
                    // The checks above ensure that both productItem and selectItem are non-null
                    // here.
                    viewModel.requestPayment(productItem!!.id.toInt(), selectItem!!.id)
                }
            }
        }
    }

    /**
     * 修改支付按钮文字-如自定义文字时展示：续费 ¥30
     */
    fun refreshPayText() {
        // Custom text takes priority; otherwise type 6 shows "永久使用", a user whose isMember is 1
        // sees renew, and anyone else sees open.
        if (TextUtils.isEmpty(payButtonText)) {
            if (productItem?.memberType == 6) {
                findViewById<BoldTextView>(R.id.text_pay).text = "永久使用"
            } else {
                val user: MyUserZjInfo3Bean? = UserManager.getInstance().userInfo
                if (user != null && user.isMember == 1) {
                    findViewById<BoldTextView>(R.id.text_pay).text = "立即续费"
                } else {
                    findViewById<BoldTextView>(R.id.text_pay).text = "立即开通"
                }
            }
        } else {
            //自定义
            findViewById<BoldTextView>(R.id.text_pay).text =
                payButtonText + " ¥${productItem?.amount?.toInt()}"
        }
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
