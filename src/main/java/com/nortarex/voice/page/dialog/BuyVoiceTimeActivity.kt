/*
 * Shows purchasable voice-time packages and payment methods and starts a payment for the chosen
 * pair. onCreate sets up both adapters and launches a coroutine in the view model's scope that
 * fills a local goods holder. That holder and the view model's payData and alipayResult are each
 * observed through BuyVoiceTimeObserver, with tags 2, 0 and 1. The pay click validates the
 * selections, puts the panel into a busy state and calls requestPayment. A WeChat result arriving
 * over EventBus either starts delayed polling or shows its reason. onResume and each event clear
 * the busy state, and onDestroy dismisses the dialog, drops any pending poll and unregisters from
 * EventBus.
 */
package com.nortarex.voice.page.dialog

import com.quavavo.voice.R

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortarex.voice.asr.UiTaskRunnable2
import com.nortarex.voice.bus.WxZPayResultjEvent
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.adapter.PaymentMethodAdapter
import com.nortarex.voice.page.adapter.ProductAdapter
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.server.jbeans.AllZjPayment3Bean
import com.nortarex.voice.server.jbeans.ProductZjItem3Bean
import com.nortarex.voice.server.model.RequestRealAsrCoroutine
import com.nortarex.voice.server.model.ZiBuyVipViewModel
import com.nortarex.voice.tools.ToastUtils
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.server.jbeans.RealAsrGoodsBean
import kotlinx.coroutines.launch
import app.databinding.ListPanelBinding
import model.live.ObservableData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyVoiceTimeActivity : BaseActivity(), View.OnClickListener,
    ProductAdapter.OnProductClickListener {

    lateinit var binding: ListPanelBinding

    var productAdapter: ProductAdapter? = null
    lateinit var mPaymentAdapter: PaymentMethodAdapter
    var loadingDialog: ContentTipDialog? = null

    /**
     * Package chosen through onProductClick; it stays null until the user picks one, and the pay
     * click refuses to proceed while it is null.
     */
    var mProductItem: ProductZjItem3Bean? = null

    val payViewModel = ZiBuyVipViewModel()
    /**
     * Bound to the main looper, so pollRunnable runs on the UI thread; onDestroy removes any
     * pending post.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    var mSelectPayment: AllZjPayment3Bean? = null
    var pendingText: String? = null
    /**
     * Set to 1 each time startPolling begins a result query.
     */
    var queryState = 0
    val pollRunnable = UiTaskRunnable2(this, 8)

    companion object {
        // Tag passed with the payData observer; the other two observers use the literal tags 1 and
        // 2.
        private const val defaultValue = 0
    }

    /**
     * Remembers the tapped package for the pay click and shows its remarks after the fixed prefix
     * in summaryText.
     */
    override fun onProductClick(item: ProductZjItem3Bean) {
        this.mProductItem = item

        binding.run {
            summaryText.text = "套餐说明：" + item.remarks
        }
    }

    override fun getStatusBarColor(): Int = R.color.statusbar_page_bg

    /**
     * The exit animation is set after super.finish so it applies to this closing transition; 0
     * means the screen underneath gets no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, com.quavavo.voice.R.anim.buy_time_slide_out)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> {
                finish()
            }

            R.id.btn_pay -> {
                // Checks run in a fixed order: product, then payment method, then the agreement
                // checkbox. The first one that fails shows its toast, and no payment is requested.
                if (this.mProductItem == null) {
                    ToastUtils.show2("请选择套餐")
                } else {
                    mSelectPayment = mPaymentAdapter.selectedPayment

                    if (mSelectPayment == null) {
                        ToastUtils.show2("请选择支付方式")
                    } else {
                        if (!binding.selectBox.isChecked) {
                            ToastUtils.show2("请阅读并同意会员服务协议")
                        } else {
                            // Disabling panelFrame and swapping the heading for the spinner blocks
                            // repeat taps until resetPaymentState runs again.
                            binding.panelFrame.isEnabled = false
                            binding.headingText.visibility = View.GONE
                            binding.spinner.visibility = View.VISIBLE
                            payViewModel.requestPayment(this.mProductItem!!.id.toInt(), mSelectPayment!!.id)
                        }
                    }
                }
            }

            R.id.tv_service -> {
                val intent = Intent(this, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/recharge")
                )
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Slides the screen in; this pairs with the slide-out set in finish.
        overridePendingTransition(com.quavavo.voice.R.anim.buy_time_slide_in, 0)
        this.binding = ListPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy, so WeChat pay events reach this screen
        // only while it exists.
        EventBus.getDefault().register(this)

        binding.apply {
            iconImage.setOnClickListener(this@BuyVoiceTimeActivity)

            mPaymentAdapter = PaymentMethodAdapter(this@BuyVoiceTimeActivity)

            productAdapter = ProductAdapter(this@BuyVoiceTimeActivity, this@BuyVoiceTimeActivity)
            itemList.adapter = productAdapter
            itemList.layoutManager = LinearLayoutManager(
                this@BuyVoiceTimeActivity,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            secondList.adapter = mPaymentAdapter
            dateText.setOnClickListener(this@BuyVoiceTimeActivity)
            panelFrame.setOnClickListener(this@BuyVoiceTimeActivity)
        }

        // The goods holder is local and is filled by a coroutine in the view model's scope; it is
        // reachable only through the observer tagged 2.
        this.payViewModel.run {
            val u = ObservableData<RealAsrGoodsBean>()
            viewModelScope.launch { RequestRealAsrCoroutine(u)() }
            u.observe(this@BuyVoiceTimeActivity, BuyVoiceTimeObserver(this@BuyVoiceTimeActivity, 2))
        }

        this.payViewModel.payData.observe(this, BuyVoiceTimeObserver(this, defaultValue))
        this.payViewModel.alipayResult.observe(this, BuyVoiceTimeObserver(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        // Drops a queued poll so it cannot run after the screen is destroyed.
        handler.removeCallbacks(pollRunnable)
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so a payment flow that left this screen cannot
        // leave the pay panel stuck disabled.
        resetPaymentState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWxPayResultEvent(event: WxZPayResultjEvent) {
        resetPaymentState()
        // A result of 0 is treated as success and starts polling; any other value shows
        // event.reason as a toast.
        if (event.result == 0) {
            startPolling()
        } else {
            ToastUtils.show2(event.reason)
        }
    }

    fun startPolling() {
        // The loading dialog is created once and reused on later polls.
        if (loadingDialog == null) {
            loadingDialog = ContentTipDialog(this, "查询结果...")
        }

        queryState = 1

        loadingDialog?.show()

        // The first poll runs one second after the loading dialog appears.
        handler.postDelayed(pollRunnable, 1000)
    }

    fun resetPaymentState() {
        binding.panelFrame.isEnabled = true
        binding.headingText.visibility = View.VISIBLE
        binding.spinner.visibility = View.GONE
    }
}
