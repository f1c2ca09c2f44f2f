package com.nortarex.voice.page.activity

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.adapter.OcrResultAdapter
import com.nortarex.voice.page.fragment.Driver
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZRealvoiceJTrans
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.junit.After
import org.junit.Assert.assertEquals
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
    private fun state(change: (com.google.gson.JsonObject) -> Unit = {}) = File(StubServer.data, "state.json").let { f ->
        com.google.gson.JsonParser.parseString(f.readText()).asJsonObject.also { change(it); f.writeText(it.toString()) }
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

    private fun saved(): List<DBZRealvoiceJTrans> {
        var rows = emptyList<DBZRealvoiceJTrans>()
        thread { rows = DatabaseManager.getInstance().database.transDao().getAll() }.join()
        return rows
    }

    /** Logged in, English → Spanish chosen earlier, the screen opened from the realtime tab's footer. */
    private fun open(): RealVoiceActivity {
        Driver.fresh(); RealtimeTestSupport.loginAsGuest()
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

    private fun translated(screen: RealVoiceActivity) = (screen.findViewById<RecyclerView>(R.id.list).adapter as OcrResultAdapter)
        .dataList.filter { !it.transText.isNullOrBlank() }.map { it.ocrText to it.transText }

    @Test
    fun spokenEnglishIsRecognisedTranslatedListedAndSaved() {
        val screen = open()
        val channels = listOf("ali", "tencent", "youdao")
        for ((i, channel) in channels.withIndex()) {
            state { it.addProperty("real_asr_channel", channel) }
            microphone(Driver.speech("where are you"))
            screen.findViewById<View>(R.id.btn_start_realvoice).performClick()
            Driver.waitFor(40000) { translated(screen).size > i }
            screen.findViewById<View>(R.id.btn_start_realvoice).performClick() // stop
            Driver.waitFor { state().getAsJsonObject("sessions").getAsJsonObject(screen.recordId).has("stopped") }
        }
        val pairs = List(channels.size) { "where are you" to "Dónde eres" }
        assertEquals(pairs, translated(screen))
        Driver.waitFor { saved().size == channels.size }
        assertEquals(pairs, saved().map { it.original to it.result })
    }
}
