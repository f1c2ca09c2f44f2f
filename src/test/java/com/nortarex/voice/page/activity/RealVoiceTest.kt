package com.nortarex.voice.page.activity

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.dialog.BuyVoiceTimeActivity
import org.robolectric.shadows.ShadowToast
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.fragment.Driver
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZRealvoiceJTrans
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import stubs.StubServer
import java.io.File
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RealVoiceTest {
    private var screen: RealVoiceActivity? = null

    /** The server's state: which channel start_real_asr names, the sessions. */
    private fun state(change: ((com.google.gson.JsonObject) -> Unit)? = null) = File(StubServer.data, "state.json").let { f ->
        com.google.gson.JsonParser.parseString(f.readText()).asJsonObject.also { if (change != null) { change(it); f.writeText(it.toString()) } }
    }

    /** The microphone hears [samples] in real time, then silence (this recorder reads bytes). */
    private fun microphone(samples: ShortArray) {
        var pos = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, off: Int, n: Int, blocking: Boolean): Int {
                Thread.sleep(n / 32L)
                for (i in 0 until n / 2) { val s = if (pos < samples.size) samples[pos++].toInt() else 0
                    b[off + 2 * i] = s.toByte(); b[off + 2 * i + 1] = (s shr 8).toByte() }
                return n
            }
        })
    }

    /** Changes the user at the server until the app, refreshing, sees it (a request in flight may save the old state over it). */
    private fun serverUser(change: (com.google.gson.JsonObject) -> Unit, seen: () -> Boolean) =
        Driver.waitFor { seen() || false.also { Driver.serverUser(change); UserManager.getInstance().refreshUserInfo(); Thread.sleep(200) } }

    private fun saved(): List<DBZRealvoiceJTrans> {
        var rows = emptyList<DBZRealvoiceJTrans>()
        thread { rows = DatabaseManager.getInstance().database.transDao().getAll() }.join()
        return rows
    }

    /** Logged in, English → Spanish chosen earlier, the screen opened from the realtime tab's footer. */
    private fun open(): RealVoiceActivity {
        Driver.fresh(); RealtimeTestSupport.loginAsGuest()
        // the guest account is the same in every test: a trial user with 10 minutes
        serverUser({ it.addProperty("free_real_asr_seconds", 600); it.addProperty("is_paid", 0) }) {
            UserManager.getInstance().freeRealAsrSeconds == 600L && !UserManager.getInstance().isPaid() }
        PrefsUtils.putString(Driver.app, "str_realvoice_from_lang", "en")
        PrefsUtils.putString(Driver.app, "str_realvoice_to_lang", "es")
        shadowOf(Driver.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val tab = RealtimeTestSupport.realVoiceTab()
        tab.mBinding.footerLayout.performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        return Robolectric.buildActivity(RealVoiceActivity::class.java, intent).setup().get().also { screen = it }
    }

    @After
    fun stop() { screen?.stopTranslate("测试结束"); Driver.waitFor { true } }

    /** The pairs the list shows (laid out on a tall screen so every row is there). */
    private fun translated(screen: RealVoiceActivity): List<Pair<String, String>> {
        val list = screen.findViewById<RecyclerView>(R.id.list)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.trans_text).visibility == View.VISIBLE }
            .map { it.findViewById<TextView>(R.id.origin_text).text.toString() to it.findViewById<TextView>(R.id.trans_text).text.toString() }
            .filter { it.second.isNotEmpty() } // a sentence's translation follows it
    }

    @Test
    fun spokenEnglishIsRecognisedTranslatedListedAndSaved() {
        val screen = open()
        val channels = listOf("ali", "tencent", "youdao")
        for ((i, channel) in channels.withIndex()) {
            // written until it holds: a request in flight may save the state it read before
            Driver.waitFor { state { it.addProperty("real_asr_channel", channel) }; Thread.sleep(300); state()["real_asr_channel"].asString == channel }
            microphone(Driver.speech("where are you"))
            screen.findViewById<View>(R.id.btn_start_realvoice).performClick()
            Driver.waitFor(40000) { translated(screen).size > i }
            screen.findViewById<View>(R.id.btn_start_realvoice).performClick() // stop
            Driver.waitFor { state().getAsJsonObject("sessions").getAsJsonObject(screen.recordId).has("stopped") }
            assertTrue(state().getAsJsonObject("sessions").getAsJsonObject(screen.recordId)["seconds"].asInt > 0) // seconds used
        }
        val pairs = List(channels.size) { "where are you" to "Dónde eres" }
        assertEquals(pairs, translated(screen))
        Driver.waitFor { saved().size == channels.size }
        assertEquals(pairs, saved().map { it.original to it.result })
        // opened again, the screen lists the earlier pairs
        val again = Robolectric.buildActivity(RealVoiceActivity::class.java).setup().get()
        Driver.waitFor { translated(again) == pairs }
        // the left button exports the history as a text file shared through the chooser
        screen.findViewById<View>(R.id.title_left).performClick()
        Driver.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val shared = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = shared.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        val text = screen.contentResolver.openInputStream(uri)!!.reader().readText()
        assertEquals(3, Regex("原：where are you\n译：Dónde eres").findAll(text).count())
    }

    /** Under 10 s left: an unpaid user is sent to the VIP page; a paid one gets the buy button, which opens the minutes page. */
    @Test
    fun tooFewSecondsLeft() {
        val screen = open()
        serverUser({ it.addProperty("free_real_asr_seconds", 5) }) { UserManager.getInstance().freeRealAsrSeconds == 5L }
        screen.findViewById<View>(R.id.btn_start_realvoice).performClick()
        assertEquals(screen.getString(R.string.no_realvoice_lefttime), ShadowToast.getTextOfLatestToast())
        assertEquals(BuyVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        serverUser({ it.addProperty("is_paid", 1) }) { UserManager.getInstance().isPaid() }
        screen.findViewById<View>(R.id.btn_start_realvoice).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_buy).visibility)
        screen.findViewById<View>(R.id.btn_buy).performClick()
        assertEquals(BuyVoiceTimeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** The speech socket fails (the gateway refuses it): translation stops, the user is told, the session ends at the server. */
    @Test
    fun socketFailureStopsTheSession() {
        val screen = open()
        state { it.addProperty("real_asr_channel", "ali") }
        val gateway = System.getProperty("host.aliasr")
        System.setProperty("host.aliasr", StubServer.url + "ws/none?token=")
        try {
            microphone(Driver.speech("where are you"))
            screen.findViewById<View>(R.id.btn_start_realvoice).performClick()
            Driver.waitFor { ShadowToast.getTextOfLatestToast() == "翻译出错，请重试" }
        } finally { System.setProperty("host.aliasr", gateway) }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btn_click_tips).visibility)
        Driver.waitFor { state().getAsJsonObject("sessions").getAsJsonObject(screen.recordId).has("stopped") }
        assertEquals("ws网络连接失败", state().getAsJsonObject("sessions").getAsJsonObject(screen.recordId)["reason"].asString)
    }
}
