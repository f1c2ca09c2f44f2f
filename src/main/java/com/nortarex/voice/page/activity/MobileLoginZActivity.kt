/*
 * Drives phone-number login with an SMS code, plus WeChat login. A tap on btn_send checks the
 * number and starts the code request in the view model's scope. A tap on login checks the number,
 * the smsToken and the code, then calls viewModel.login. WeChat login sends an auth request and
 * gets its result back through onNewIntent. Results from the two LiveData streams go to
 * MobileLoginObserver, which handles code sending in mode 0 and user info in mode 1. Views are
 * looked up through a cache that lasts as long as the activity.
 */
package com.nortarex.voice.page.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.RegexUtils
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.server.model.SendAuthSuspend
import com.nortarex.voice.server.model.WechatLoginCoroutine
import com.nortarex.voice.server.model.ZjAccount2Model
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.coroutines.launch

class MobileLoginZActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var viewModel: ZjAccount2Model
    var smsToken: String? = null
    /**
     * Maps view ids to views found once. Entries are never removed, which is fine because the
     * layout is set only once.
     */
    val viewCache = LinkedHashMap<Int, View>()

    fun findView(viewId: Int): View? {
        var cached = viewCache[viewId]
        if (cached != null) return cached

        cached = findViewById(viewId)
        // Only non-null lookups are cached, so a lookup made before setContentView does not keep a
        // null.
        if (cached != null) viewCache[viewId] = cached
        return cached
    }

    /**
     * Holds the seconds left before a new code can be requested. btn_send resets it, and
     * countdownTask counts it down.
     */
    var countdown = 60

    override fun getStatusBarColor(): Int {
        return R.color.statusbar_page_bg
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.login -> {
                val mobile = (findView(R.id.mobile) as EditText).text.toString()
                // The number must pass RegexUtils.isMobileSimple before anything is sent.
                if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)){
                    ToastUtils.show2("请输入正确的手机号")
                    return
                }
                // An empty or null token means no code has been requested yet. Because of this
                // check, the smsToken!! below cannot throw.
                if (TextUtils.isEmpty(smsToken)){
                    ToastUtils.show2("请获取验证码")
                    return
                }
                val code = (findView(R.id.smscode) as EditText).text.toString()
                if (TextUtils.isEmpty(code)){
                    ToastUtils.show2("请验证码")
                    return
                }
                // The invite code is optional and is passed as typed, even when empty.
                var invitecode = (findView(R.id.invitecode) as EditText).text.toString()
                viewModel.login(mobile, smsToken!!, code, invitecode)
                EventTracker.trackEvent("login_start")
            }
            R.id.btn_send -> {
                val mobile = (findView(R.id.mobile) as EditText).text.toString()
                if (TextUtils.isEmpty(mobile) || !RegexUtils.isMobileSimple(mobile)){
                    ToastUtils.show2("请输入正确的手机号")
                    return
                }
                // The countdown restarts from 60 on each send, even while a previous countdown is
                // still running.
                countdown = 60
                // Launching in viewModelScope ties the request to the ViewModel's lifetime, not to
                // this activity instance.
                viewModel.viewModelScope.launch { SendAuthSuspend(mobile, viewModel)() }
            }
            R.id.btn_wechat -> {
                if (!WeChatShare.getInstance().api.isWXAppInstalled){
                    ToastUtils.show2("请先安装微信")
                    return
                }
                val netWorkState = ZJApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // activeNetworkInfo is null when there is no active network, so the null check
                // comes first.
                val info = netWorkState.activeNetworkInfo
                if (info != null && info.isAvailable) {
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    // This state string is sent with the auth request.
                    req.state = "wechat_sdk_phone_login"
                    WeChatShare.getInstance().api.sendReq(req)
                } else {
                    ToastUtils.show2(ToastUtils.context.getString(R.string.network_unavailable));
                }
            }
        }
    }

    val countdownTask = object: Runnable {
        override fun run() {
            // The decrement comes before the check. From 60 the first tick shows "59s", and the
            // tick that reaches 0 restores the label and enables the button again.
            if (--countdown <= 0){
                (findView(R.id.btn_send) as TextView).text = getString(R.string.get_sms_code)
                (findView(R.id.btn_send) as TextView).isEnabled = true
            } else {
                (findView(R.id.btn_send) as TextView).text = "${countdown}s"
                (findView(R.id.btn_send) as TextView).postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is fetched before the layout is set, so it survives configuration changes.
        viewModel = ViewModelProvider(this).get(ZjAccount2Model::class.java)
        setContentView(R.layout.activity_mobile_login)
        (findView(R.id.login) as TextView).setOnClickListener(this)
        (findView(R.id.btn_send) as TextView).setOnClickListener(this)
        (findView(R.id.btn_wechat) as ImageView).setOnClickListener(this)
        // 下移返回按钮
        (findView(R.id.iv_back) as ImageView).let {
            // The top margin matches the status bar height, so the back icon sits below it.
            val lp: ConstraintLayout.LayoutParams =
                it.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = AppUtils2.getStatusBarHeight()
            it.layoutParams = lp
        }
        // Mode 0 handles the code-send result and mode 1 handles the login result.
        viewModel.sendCodeResult.observe(this, MobileLoginObserver(this, 0))
        viewModel.userInfoResult.observe(this, MobileLoginObserver(this, 1))
    }

    override fun onDestroy() {
        // Any pending countdown tick is removed so it does not run after the activity is
        // destroyed.
        super.onDestroy()
        (findView(R.id.btn_send) as TextView).removeCallbacks(countdownTask)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing intent or a missing wx_login_result extra is treated as a failed WeChat login.
        if (intent == null || !intent.hasExtra("wx_login_result")){
            EventTracker.trackEvent("wx_login_failed")
            ToastUtils.show2("微信登录失败")
            return
        }
        EventTracker.trackEvent("wx_login_successful")
        val wx = intent.getStringExtra("wx_login_result")
        // The WeChat login runs in viewModelScope and delivers its result through the same view
        // model.
        viewModel.viewModelScope.launch { WechatLoginCoroutine(wx!!, viewModel)() }
    }
}
