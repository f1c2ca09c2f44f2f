/*
 * Drives StartActivity under Robolectric against the stub server. The first test accepts the
 * privacy dialog, picks a target language in the guide's search dialog, chooses a voice and speed,
 * and reaches HomeActivity. It then checks the stored TTS preferences and the sid and device id
 * that the server recorded in state.json. A second start in the same test passes shared audio on
 * to home and waits for the push client id to reach the server. The other test refuses consent.
 * The until helper polls the main looper because network and storage work finishes on other
 * threads.
 */
package com.nortarex.voice.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import com.igexin.sdk.PushManager
import org.robolectric.RuntimeEnvironment
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.VoiceLanguages
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.io.File

/** Privacy consent, the first-run guide, device activation against the stubs/ server, then home. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Before
    fun server() {
        // Reading url starts the stub server once per JVM and sets the host properties before any
        // activity is built.
        StubServer.url
        ToastUtils.toast = null // one Toast kept in a static; the Application is new per test
    }

    /**
     * Idles the main looper and asks what up to 300 times, sleeping 50 ms between tries, so about
     * 15 seconds in all. It returns the first non-null answer and throws if every try gives null.
     */
    private fun <T> until(what: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    /**
     * Waits for the activity StartActivity launches next and asserts that it is HomeActivity; it
     * returns that intent so callers can check its data.
     */
    private fun homeStartedBy(start: StartActivity): Intent =
        until { shadowOf(start).nextStartedActivity }.also { assertEquals(HomeActivity::class.java.name, it.component!!.className) }

    @Test
    fun consentGuideAndActivationLeadHomeThenLaterStartsSkipThem() {
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID, so the same value can be found later as oaid in the server's state.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The first start shows the privacy dialog; accepting it stores the uminit flag that is
        // checked next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(PrefsUtils.getBoolean2(start, "uminit", false))
        val pager = start.findViewById<ViewPager2>(R.id.viewpager)
        // The guide's language view only appears after the looper runs, so it is polled for.
        until { start.findViewById<View>(R.id.tv_lang) }.performClick()
        val languages = ShadowDialog.getLatestDialog()
        languages.findViewById<EditText>(R.id.et_search).setText("西班牙")
        val list = languages.findViewById<RecyclerView>(R.id.fast_scroller_recycler)
        // Measure and layout make the RecyclerView bind its rows; after the search text is set,
        // child 0 is taken as the first match.
        list.measure(0, 0); list.layout(0, 0, 480, 800)
        list.getChildAt(0).findViewById<View>(R.id.tv_alphabet).performClick()
        // The chosen language's code is stored under str_conversation_to_lang and must map back to
        // the name chosen in the dialog.
        assertEquals("西班牙语", VoiceLanguages.getLanguageName(4, PrefsUtils.getString2(start, "str_conversation_to_lang", "")!!))
        // Choosing the language moves the pager to its second page, where the voice and speed
        // buttons are.
        until { pager.currentItem.takeIf { it == 1 } }
        start.findViewById<View>(R.id.btn_male).performClick()
        start.findViewById<View>(R.id.tv_speed4).performClick()
        start.findViewById<View>(R.id.btn_open).performClick()
        homeStartedBy(start)
        // The male voice button is expected to store sound player 1, and tv_speed4 a speed of 1.5.
        assertEquals(1, TtsPreferences.getInstance().getSoundPlayer())
        assertEquals("1.5", TtsPreferences.getInstance().getSpeed())
        // The sid kept on the device must match the one the server wrote to state.json. The match
        // is on JSON text, so it relies on the server's `"key": "value"` spacing.
        val sid = PrefsUtils.getString2(start, "str_app_sid", "")!!
        assertTrue(state().contains("\"sid\": \"$sid\""))
        assertTrue(state().contains("\"oaid\": \"a1b2c3d4e5f60718\""))

        // a later start: no consent, no guide; shared audio goes on to home; the push id reaches the server
        val audio = Uri.parse("content://media/external/audio/media/7")
        val shared = Intent(Intent.ACTION_SEND).setDataAndType(audio, "audio/mpeg")
        // Same application, so the consent and guide flags stored above still hold: the pager
        // stays hidden and the shared content Uri travels on as HomeActivity's data.
        val again = Robolectric.buildActivity(StartActivity::class.java, shared).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.viewpager).visibility)
        assertEquals(audio, homeStartedBy(again).data)
        val cid = PushManager.getInstance().getClientid(app)
        // The push client id is sent in the background, so the state file is polled until it
        // appears as token.
        until { state().takeIf { it.contains("\"token\": \"$cid\"") } }
    }

    private fun state() = File(StubServer.data, "state.json").readText()

    @Test
    fun refusingConsentClosesTheApp() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // Cancel finishes StartActivity without storing consent or launching any activity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        assertTrue(start.isFinishing)
        assertFalse(PrefsUtils.getBoolean2(start, "uminit", false))
        assertNull(shadowOf(start).nextStartedActivity)
    }
}
