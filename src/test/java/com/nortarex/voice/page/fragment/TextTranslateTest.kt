package com.nortarex.voice.page.fragment

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.quavavo.voice.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        StubServer.url
        val app = RuntimeEnvironment.getApplication() as com.nortarex.voice.ZJApplication
        com.nortarex.voice.tools.PrefsUtils.putBoolean(app, "uminit", true)
        app.onCreate()
        com.nortarex.voice.feature.UserManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        com.nortarex.voice.feature.UserManager.getInstance()
        println("X dno " + com.nortarex.voice.ZJApplication.sDeviceId)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = home.findViewById<RecyclerView>(R.id.nav_view)
        println("nav children " + nav.childCount)
        nav.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val f = home.mTextFragment
        println("added " + f.isAdded + " visible " + f.isVisible)
        val v = f.requireView()
        v.findViewById<View>(R.id.btn_trans).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        println("next " + next)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        waitFor { com.nortarex.voice.feature.UserManager.getInstance().isLoggedIn() }
        println("logged in " + com.nortarex.voice.feature.UserManager.getInstance().freeNum)
        v.findViewById<EditText>(R.id.text_from).setText("The cat is black.")
        waitFor { v.findViewById<TextView>(R.id.tv_delect_text).text.isNotEmpty() }
        println("detect " + v.findViewById<TextView>(R.id.tv_delect_text).text)
        v.findViewById<View>(R.id.btn_trans).performClick()
        waitFor { v.findViewById<TextView>(R.id.tv_to).text.isNotEmpty() || ShadowToast.getTextOfLatestToast() != "登录成功" }
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle()
        println("to " + v.findViewById<TextView>(R.id.tv_to).text + " toast " + ShadowToast.getTextOfLatestToast())
    }
}
