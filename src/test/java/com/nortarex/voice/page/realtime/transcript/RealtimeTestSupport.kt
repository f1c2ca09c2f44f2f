package com.nortarex.voice.page.realtime.transcript

import android.os.Looper
import java.time.Duration
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.nortarex.voice.page.fr.RealVoiceFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import android.widget.CheckBox
import android.widget.TextView
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.asr.TranscriptionServiceClient
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.tools.VoiceLanguages
import com.quavavo.voice.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** What the live and audio-file transcription tests share: the stub server, a guest login through LoginActivity, waiting on the main looper. */
object RealtimeTestSupport {
    fun loginAsGuest() {
        StubServer.url
        // privacy consent given at an earlier start: the application then sets up the device id
        ZJApplication.getInstance().initDeviceId()
        // singletons that outlive the test's application
        UserManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        TranscriptionServiceClient::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        ToastUtils.toast = null
        UserManager.getInstance() // the app makes it on the main thread at start
        // The languages the home config loads from home/languages at start.
        VoiceLanguages.applyBean(runBlocking { ApiClient.getApi().getLanguages() }.languages)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<TextView>(R.id.btn_guest_login).performClick()
        waitUntil { UserManager.getInstance().isLoggedIn() }
    }

    /**
     * The realtime tab (HomeActivity tab 2). HomeActivity itself can't be built yet (its first tab,
     * HomeFragment, lacks the conversation views), so the tab is shown in a plain AppCompatActivity.
     */
    fun realVoiceTab(): RealVoiceFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = RealVoiceFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    /** Picks a language by its shown name in the LanguageSearchDialog that is open. */
    fun chooseLanguage(name: String) {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.fast_scroller_recycler)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 2000)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_alphabet) }
        rows.first { it.text == name }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
            // the clock moves too, so work that background loopers (ExoPlayer's) schedule comes due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }
}
