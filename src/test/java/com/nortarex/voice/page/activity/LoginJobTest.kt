/*
 * Tests sign-in through the real screens against the stub server. Top-level helpers reset the
 * singletons, host the Me tab on its own, drive a phone login and build a WeChat callback intent.
 * waitFor keeps pumping the main looper while server replies arrive on other threads. Every test
 * starts from freshAccount, so UserManager is rebuilt logged out. Flows chain screens by building
 * each next activity from the intent the previous one started.
 */
package com.nortarex.voice.page.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.fragment.MeFragment
import com.nortarex.voice.tools.ToastUtils
import com.quavavo.voice.R
import com.quavavo.voice.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File

/** Waits (main looper idled) until [done] holds, while the stub server answers on its own threads. */
fun waitFor(done: () -> Boolean) {
    // The deadline is 60 seconds; when it passes, check throws IllegalStateException with the
    // message "timed out".
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // idleFor moves the looper clock 100 ms, so delayed posts run as well. The real sleep
        // gives the server threads time to answer.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(30)
    }
}

/** The SMS code the stub server logged for [mobile] in this run. */
fun smsCode(mobile: String) = Regex("code for $mobile: (\\d+)").findAll(File("target/stub-server.log").readText()).last().groupValues[1]

/**
 * The application shadow records starts from any activity or fragment. Reading the intent removes
 * it, so the next call returns the following start or null.
 */
fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Singletons outlive the Application between tests; a new test starts logged out. */
fun freshAccount() {
    // This is read only to initialise StubServer before the account is rebuilt; the value is
    // unused.
    StubServer.url
    // Nulling the static field through reflection makes the next getInstance build a new,
    // logged-out UserManager.
    UserManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // The static Toast may belong to the previous test's Application.
    ToastUtils.toast = null
    UserManager.getInstance() // the app makes it on the main thread at start
}

/** The Me tab (MeFragment), hosted alone: HomeActivity's first tab does not build yet. */
fun meTab(): View {
    // A plain AppCompatActivity hosts the fragment. commitNow runs the transaction synchronously,
    // so the views exist on return.
    val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    host.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
    return host.findViewById(android.R.id.content)
}

/** Phone login on MobileLoginZActivity: send the code, type [code] (default: the one the server logged). */
fun phoneLogin(mobile: String, code: String? = null): MobileLoginZActivity {
    val screen = Robolectric.buildActivity(MobileLoginZActivity::class.java).setup().get()
    screen.findViewById<EditText>(R.id.mobile).setText(mobile)
    screen.findViewById<View>(R.id.btn_send).performClick()
    // smsToken is set once the server has answered the send request, and by then the code is in
    // the server log.
    waitFor { screen.smsToken != null }
    screen.findViewById<EditText>(R.id.smscode).setText(code ?: smsCode(mobile))
    screen.findViewById<View>(R.id.login).performClick()
    // This waits for any login result, success or failure, so callers can assert either outcome.
    waitFor { screen.viewModel.userInfoResult.value != null }
    return screen
}

/** What WeChat sends back to the app's callback [target] (the OpenSDK checks token and checksum). */
fun fromWeChat(target: Class<*>, resp: BaseResp): Intent = Intent(RuntimeEnvironment.getApplication(), target).apply {
    putExtras(Bundle().also { resp.toBundle(it) })
    val content = "weixin://resp"
    val version = com.tencent.mm.opensdk.constants.Build.SDK_INT
    putExtra("wx_token_key", "com.tencent.mm.openapi.token")
    putExtra("_mmessage_content", content)
    putExtra("_mmessage_sdkVersion", version)
    putExtra("_mmessage_appPackage", "com.tencent.mm")
    putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, version, "com.tencent.mm"))
}

@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @Before fun setUp() = freshAccount()

    @Test
    fun phoneLoginOpensTheGatedPage() {
        val header = meTab().findViewById<View>(R.id.ph_header)
        // While logged out, tapping the header starts LoginActivity.
        header.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup().get()
        // The agreement is ticked beforehand, so phone login proceeds without the confirmation
        // dialog.
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.phone_login).performClick()
        val mobile = Robolectric.buildActivity(MobileLoginZActivity::class.java, nextStarted()).setup().get()
        mobile.findViewById<EditText>(R.id.mobile).setText("13800138000")
        mobile.findViewById<View>(R.id.btn_send).performClick()
        waitFor { mobile.smsToken != null }
        mobile.findViewById<EditText>(R.id.smscode).setText(smsCode("13800138000"))
        mobile.findViewById<View>(R.id.login).performClick()
        // The phone screen finishing is the sign of a successful login.
        waitFor { mobile.isFinishing }
        // A user with no nickname is shown a fixed prefix followed by the uid.
        assertEquals("用户" + UserManager.getInstance().userInfo!!.uid, header.findViewById<TextView>(R.id.nickname).text)
        // Once logged in, the same header opens the profile screen instead of login.
        header.performClick()
        assertEquals(MeinfoActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun uncheckedAgreementAsksFirst() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.phone_login).performClick()
        // Nothing starts until the agreement dialog is accepted. Its ok button then ticks the box
        // and continues to phone login.
        assertNull(shadowOf(login).nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        dialog.findViewById<TextView>(R.id.ok).performClick()
        assertTrue(login.findViewById<CheckBox>(R.id.checkbox).isChecked)
        assertEquals(MobileLoginZActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun agreementLinkOpensThePageUnderItsTitle() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.user_service).performClick()
        val page = Robolectric.buildActivity(H5Activity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertEquals("用户服务协议", page.findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun wrongCodeIsRefused() {
        // This code is deliberately not the one the server logged.
        val screen = phoneLogin("13800138001", "0000000")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertFalse(UserManager.getInstance().isLoggedIn())
    }

    @Test
    fun weChatAnswerLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val resp = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-auth-1"; state = "wechat_sdk_demo_test" }
        // WXEntryActivity receives the response and starts an intent that carries the auth code
        // under wx_login_result.
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(WXEntryActivity::class.java, resp)).setup()
        val back = nextStarted()
        assertEquals("wx-auth-1", back.getStringExtra("wx_login_result"))
        // The callback intent reaches the waiting LoginActivity as a new intent, and it completes
        // the WeChat login.
        login.newIntent(back)
        waitFor { login.get().isFinishing }
        assertTrue(UserManager.getInstance().userInfo!!.isWxStatus)
    }

    @Test
    fun expiredSessionLogsOut() {
        // Building the Me tab triggers a request with this token. When the server refuses it, the
        // app logs out and starts HomeActivity with loginout set to true.
        UserManager.getInstance().accessToken = "expired" // a token the server no longer knows
        meTab()
        waitFor { !UserManager.getInstance().isLoggedIn() }
        val home = nextStarted()
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("loginout", false))
    }
}
