/*
 * Hosts the login screen, which offers WeChat, phone and guest sign-in, and gates each of them
 * behind the agreement checkbox. When the box is unticked, the tap opens an agreement dialog that
 * carries a code for the login that was tapped. WeChat login starts here, and its result returns
 * through onNewIntent under the "wx_login_result" extra. The result is handed to
 * WechatLoginCoroutine together with the shared ZjAccount2Model, whose userInfoResult is observed
 * from onCreate. Guest login runs runGuestLogin on the same model, so onCreate must create
 * mViewModel before any click or new intent can use it.
 */
package com.nortarex.voice.page.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.DialogDismissListener
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.server.model.WechatLoginCoroutine
import com.nortarex.voice.server.model.ZjAccount2Model
import com.nortarex.voice.server.model.runGuestLogin
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.EventTracker
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.WeChatShare
import com.nortarex.voice.wd.BoldTextView
import widget.ClickableLinkSpan
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.camera.session.SwitchCallback
import kotlinx.coroutines.launch

@Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
class LoginActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate, so loginByDevice and onNewIntent fail if they are reached before
     * onCreate has run.
     */
    lateinit var mViewModel: ZjAccount2Model


    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.statusbar_page_bg
    }

    /**
     * Holds views by id after their first successful lookup.
     */
    @JvmField
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * Null results are not cached, so a later call retries findViewById. That only finds views
     * once setContentView has run.
     */
    fun findViewCached(id: Int): View? {
        return viewCache[id] ?: run {
            val v = findViewById<View>(id)
            v?.also { viewCache[id] = it }
        }
    }

    /**
     * Pairs the slide-out exit with the slide-in that onCreate sets. navigateToMobileLogin calls
     * super.finish() and so skips this animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.login_slide_out)
    }

    /**
     * cl_content is registered in onCreate but has no branch here. Because it consumes its own
     * taps, only taps outside it reach cl_root and close the screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_root -> finish()
            R.id.btn_guest_login -> loginByDevice()

            // The number passed to showAgreementDialog marks which login asked: 1 is WeChat, 2 is
            // phone and 3 is guest.
            R.id.phone_login -> {
                val checkBox = findViewCached(R.id.checkbox) as CheckBox
                if (checkBox.isChecked) {
                    navigateToMobileLogin()
                } else {
                    showAgreementDialog(2)
                    return
                }
            }

            R.id.login -> {
                val checkBox = findViewCached(R.id.checkbox) as CheckBox
                if (checkBox.isChecked) {
                    loginWithWechat()
                } else {
                    showAgreementDialog(1)
                }
            }

            // Both agreement links open H5Activity with a signed URL and a title.
            R.id.user_service -> {
                val intent = Intent(this, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/user_agreement")
                )
                intent.putExtra("title", getString(R.string.title_user_agreement))
                startActivity(intent)
            }

            R.id.privacy_policy -> {
                val intent = Intent(this, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/privacy_policies")
                )
                intent.putExtra("title", getString(R.string.title_privacy_policy))
                startActivity(intent)
            }
        }
    }

    /**
     * Checks run in order: the WeChat app must be installed, then the active network must exist
     * and be available. Only then is the auth request sent. Its answer comes back later through
     * onNewIntent.
     */
    fun loginWithWechat() {
        val weChatShare = WeChatShare.getInstance()
        if (!weChatShare.api.isWXAppInstalled) {
            ToastUtils.show2("请先安装微信")
            return
        }
        val connectivityManager: ConnectivityManager = ZJApplication.appContext.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, and the null-safe check then
        // takes the toast branch.
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if ((networkInfo?.isAvailable == true)) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            weChatShare.api.sendReq(req)
        } else {
            //没有可用的网络
            ToastUtils.show2(ToastUtils.context.getString(R.string.network_unavailable))
        }
    }

    /**
     * Applies the same agreement gate as the other logins, then drops the last six characters of
     * the device id. For example, a 10-character id keeps its first 4 characters, while an id of 6
     * or fewer characters is sent whole.
     */
    fun loginByDevice() {
        val checkBox = findViewCached(R.id.checkbox) as CheckBox
        if (!checkBox.isChecked) {
            showAgreementDialog(3)
            return
        }
        val sDeviceId: String = ZJApplication.sDeviceId
        val substring = if (sDeviceId.length > 6) sDeviceId.substring(
            0,
            sDeviceId.length - 6
        ) else sDeviceId

        // Runs in the ViewModel's scope, so the call outlives this activity's views.
        mViewModel.viewModelScope.launch {
            mViewModel.runGuestLogin(substring)
        }
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is made full width and height, and the ViewModel is created before any
        // listener can fire.
        overridePendingTransition(R.anim.login_slide_in, 0)
        window.setLayout(-1, -1)
        mViewModel = ViewModelProvider(this).get(ZjAccount2Model::class.java)

        setContentView(R.layout.activity_login)

        (findViewCached(R.id.login) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.cl_root) as RelativeLayout).setOnClickListener(this)
        (findViewCached(R.id.cl_content) as ConstraintLayout).setOnClickListener(this)
        (findViewCached(R.id.phone_login) as TextView).setOnClickListener(this)
        (findViewCached(R.id.user_service) as TextView).setOnClickListener(this)
        (findViewCached(R.id.privacy_policy) as TextView).setOnClickListener(this)
        (findViewCached(R.id.btn_guest_login) as TextView).setOnClickListener(this)
        // The observer is bound to this activity's lifecycle.
        mViewModel.userInfoResult.observe(
            this,
            SwitchCallback(
            this,
            5
        ))

        // Hides guest login when AppUtils2.isHuaweiMarket() returns true.
        if (AppUtils2.isHuaweiMarket()) {
            (findViewCached(R.id.btn_guest_login) as TextView).visibility = View.GONE
        }
    }

    /**
     * Any new intent without the result extra is counted as a WeChat failure. The !! relies on the
     * hasExtra check just above it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.hasExtra("wx_login_result") == true) {
            EventTracker.trackEvent("wx_login_successful")
            val resultJson = intent.getStringExtra("wx_login_result")!!
            mViewModel.viewModelScope.launch {
                WechatLoginCoroutine(resultJson, mViewModel)()
            }
        } else {
            EventTracker.trackEvent("wx_login_failed")
            ToastUtils.show2("微信登录失败")
        }
    }

    /**
     * Shows a confirmation dialog whose agreement text has two clickable links. hu reaches
     * DialogClickListener unchanged, so the OK button knows which login to resume.
     */
    fun showAgreementDialog(hu: Int) {
        val messageDialog = MessageDialog(this)
        messageDialog.show()

        // 设置标题
        messageDialog.window?.decorView?.findViewById<BoldTextView>(R.id.title)?.text = "登录"

        val label = messageDialog.window?.decorView?.findViewById<TextView>(R.id.label_name)
        // 创建带有点击事件的 SpannableString
        val text = getString(R.string.login_agreement)
        // Spans are counted from the end of the string, so login_agreement must be at least 14
        // characters long. For a 30-character string, link 1 covers characters 16 to 24 and link 0
        // covers 24 to 30.
        val spannableString = SpannableString(text)

        // 末尾 6 个字符的协议链接
        spannableString.setSpan(
            ClickableLinkSpan(
                AgreementClickListener(this, 0),
                ContextCompat.getColor(this, R.color.color_login_link)
            ),
            spannableString.length - 6,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 其前 8 个字符的协议链接
        spannableString.setSpan(
            ClickableLinkSpan(
                AgreementClickListener(this, 1),
                ContextCompat.getColor(this, R.color.color_login_link)
            ),
            spannableString.length - 14,
            spannableString.length - 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置文字
        label?.movementMethod = LinkMovementMethod.getInstance()
        // The LinkMovementMethod set above is what makes the spans respond to taps.
        label?.text = spannableString

        // 设置按钮文字
        messageDialog.window?.decorView?.findViewById<TextView>(R.id.cancel)?.text = "我在想想"
        messageDialog.window?.decorView?.findViewById<TextView>(R.id.ok)?.text = "同意"

        // 设置按钮点击事件
        messageDialog.window?.decorView?.findViewById<TextView>(R.id.cancel)
            ?.setOnClickListener(DialogDismissListener(messageDialog, 2))
        // DialogClickListener receives the activity, the dialog and hu.
        messageDialog.window?.decorView?.findViewById<TextView>(R.id.ok)
            ?.setOnClickListener(DialogClickListener(this, messageDialog, hu, 0))
    }

    /**
     * Finishes through super.finish(), so the slide-out animation is skipped when moving to mobile
     * login.
     */
    fun navigateToMobileLogin() {
        val intent = Intent(this, MobileLoginZActivity::class.java)
        startActivity(intent)
        super.finish()
    }

    companion object {
        const val STATE_NONE = 0
    }
}
