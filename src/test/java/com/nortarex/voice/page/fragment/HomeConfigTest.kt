package com.nortarex.voice.page.fragment

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.JsonParser
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.IpAddressManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.dialog.VipOfferDialog
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.ui.StartActivity
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.io.File

/** The home config drives the language list, the sensitive words, the VIP offer, the banner tip and the city tip. */
@RunWith(RobolectricTestRunner::class)
class HomeConfigTest {
    @Before
    fun freshSingletons() {
        // these singletons outlive the Application, which is new per test
        for ((type, field) in listOf(UserManager::class.java to "sInstance", IpAddressManager::class.java to "instance",
                HomeConfigManager::class.java to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        StubServer.url
        File(StubServer.data, "versions.json").delete()
    }

    private fun <T> until(what: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** Server data the home config is made from: its sensitive words and the offer's saving. */
    private fun serverData(words: List<String>, deValue: Int) {
        val file = File(StubServer.data, "state.json")
        // a request still in flight from the login may save the server's state over the edit: edit until it stays
        do {
            val state = JsonParser.parseString(file.readText()).asJsonObject
            state.add("keywords", com.google.gson.Gson().toJsonTree(words))
            state.addProperty("de_value", deValue)
            file.writeText(state.toString())
            Thread.sleep(300)
        } while (JsonParser.parseString(file.readText()).asJsonObject["de_value"]?.asInt != deValue)
    }

    @Test
    fun homeConfigRefreshesListsAndShowsOfferAndCityTip() {
        val app = RuntimeEnvironment.getApplication()
        // consent on the first start gives the device its id, which the guest login sends
        Robolectric.buildActivity(StartActivity::class.java).setup()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        UserManager.getInstance() // the app sets up its account on the main thread before any request
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        until { UserManager.getInstance().isLoggedIn().takeIf { it } }
        serverData(listOf("违禁词"), 30)

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val offer = until { ShadowDialog.getShownDialogs().filterIsInstance<VipOfferDialog>().firstOrNull() }
        assertEquals("立省¥30", offer.findViewById<TextView>(R.id.coupon_price).text.toString())
        assertEquals("开通会员，无限次翻译", home.findViewById<TextView>(R.id.pay_tips).text.toString())
        until { home.findViewById<View>(R.id.iv_net).takeIf { it.visibility == View.VISIBLE } }
        val tip = shadowOf(app).latestPopupWindow
        assertTrue(tip.contentView.findViewById<TextView>(R.id.text).text.contains("本机,本地网络"))
        assertEquals("违禁词", until { File(app.filesDir, "keywords.txt").takeIf { it.exists() } }.readText())
        until { PrefsUtils.getInt2(1, "int_language_version", app).takeIf { it > 1 } }
        assertTrue(File(com.nortarex.voice.tools.AppDirs.getDocumentsDir(), "languages_cache.json").exists())
    }
}
