package com.nortarex.voice.page.realtime.transcript

import android.Manifest
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortarex.voice.asr.AudioTranscriptionService
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.chooseLanguage
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.loginAsGuest
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.realVoiceTab
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.nortarex.voice.asr.TranscriptionServiceClient
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer
import java.io.File
import com.quavavo.voice.R
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import com.nortarex.voice.room.DatabaseManager

@RunWith(RobolectricTestRunner::class)
class LiveTranscriptTest {
    /** Spoken English (espeak-ng, 16 kHz mono 16-bit) followed by silence, as the microphone hears it. */
    private fun speakIntoMicrophone(text: String) {
        val wav = ProcessBuilder("espeak-ng", "--stdout", text).start().inputStream.readBytes()
        val rate = ByteBuffer.wrap(wav, 24, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int
        val src = ByteBuffer.wrap(wav, 44, wav.size - 44).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val pcm = ByteBuffer.allocate((src.remaining().toLong() * 16000 / rate).toInt() * 2 + 64000).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until (src.remaining().toLong() * 16000 / rate).toInt()) pcm.putShort(src.get((i.toLong() * rate / 16000).toInt()))
        val audio = pcm.array()
        var pos = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(buffer: ByteArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(size / 32L) // real time
                val n = minOf(size, audio.size - pos).coerceAtLeast(0)
                System.arraycopy(audio, pos, buffer, offset, n); buffer.fill(0, offset + n, offset + size)
                pos += n
                return size
            }
        })
    }

    /** The texts the screen shows, laid out on a tall screen so every list row is there. */
    private fun shown(root: View): List<String> {
        fun force(v: View) { v.forceLayout(); if (v is ViewGroup) (0 until v.childCount).forEach { force(v.getChildAt(it)) } }
        force(root)
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, 480, root.measuredHeight)
        return texts(root)
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** From the realtime tab, one-way interpretation into Spanish, started as the user does; returns the live screen. */
    private fun startInterpretation(): TranscriptActivity {
        loginAsGuest()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        speakIntoMicrophone("hello world. this is a test.")
        val tab = realVoiceTab()
        tab.mBinding.sectionFiveLayout.performClick() // one-way interpretation
        tab.mBinding.sectionTwoLayout.performClick()
        chooseLanguage("西班牙语")
        // the system's part: the service the app starts and binds
        val service = Robolectric.buildService(AudioTranscriptionService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioTranscriptionService::class.java), service.onBind(null))
        tab.mBinding.leftContainer.performClick()
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        val host = tab.requireActivity()
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TranscriptActivity::class.java.name, intent.component!!.className)
        assertEquals("同声传译", intent.getStringExtra("name")) // the live screen's title: the chosen mode tab's word
        return Robolectric.buildActivity(TranscriptActivity::class.java, intent).setup().get()
    }

    /** The session's recorder and socket would otherwise outlive the test's application. */
    @After
    fun endSession() {
        TranscriptionServiceClient.getInstance().service?.controller?.stopTranscript("测试结束")
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun spokenEnglishComesBackAsLiveParagraphTranslated() {
        val screen = startInterpretation()
        // the live paragraph: speaker, the words pocketsphinx heard, and apertium's Spanish of them
        waitUntil(40) { "发言人1" in shown(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
        val rows = shown(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).let { it.subList(it.indexOf("发言人1"), it.size) }
        val english = rows[1]
        val spanish = rows[rows.indexOf("发言人1").let { rows.subList(2, rows.size).indexOf("发言人1") + 2 } + 1]
        assertTrue(english.isNotBlank() && spanish.isNotBlank() && english != spanish)
        // the read-aloud speed is picked in the sound dialog, whose TTS rows this screen hides
        screen.findViewById<View>(R.id.cover_image).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_speed4).performClick()
        assertEquals("1.5", com.nortarex.voice.feature.TtsPreferences.getInstance().getSpeed())
    }

    /** Back, then "直接退出": the session ends at the server and the screen closes without a record. */
    @Test
    fun stopWithoutSaving() {
        val screen = startInterpretation()
        waitUntil(40) { "发言人1" in shown(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
        val session = screen.transcriptionService.controller.taskId!!
        screen.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel).performClick()
        assertTrue(screen.isFinishing)
        val sessions = { com.google.gson.JsonParser.parseString(File(StubServer.data, "state.json").readText()).asJsonObject.getAsJsonObject("sessions") }
        waitUntil { sessions().getAsJsonObject(session).has("stopped") }
    }

    /** Close, then "保存" in RenameDialog: the record and its MP3 are in table realtime, the session ends at the server. */
    @Test
    fun closeSavesRecordWithAudio() {
        val screen = startInterpretation()
        waitUntil(40) { "发言人1" in shown(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
        val session = screen.transcriptionService.controller.taskId!!
        screen.findViewById<View>(R.id.close_button).performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        fun find(v: View): View? = if (v is TextView && v.text == "保存") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog)!!.performClick()
        waitUntil { screen.isFinishing }
        val row = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { DatabaseManager.getInstance().database.realtimeDao().getAll() }.single { it.name!!.startsWith("同传-") }
        assertEquals("com.nortarex.voice.page.realtime.detail.TranscriptDetailActivity", shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(row.duration > 0 && row.originalText!!.isNotBlank())
        assertTrue(File(row.audioUrl!!).readBytes().let { it.size > 1000 && (it[0] == 0xFF.toByte() || String(it, 0, 3) == "ID3") })
        val sessions = { com.google.gson.JsonParser.parseString(File(StubServer.data, "state.json").readText()).asJsonObject.getAsJsonObject("sessions") }
        waitUntil { sessions().getAsJsonObject(session).has("stopped") }
    }

    /** No minutes left at the server: start shows the toast and opens the buy page, no session starts. */
    @Test
    fun noMinutesLeftOpensBuyPage() {
        loginAsGuest()
        // the minutes used up at the server, as earlier sessions would leave them; given back after (same guest in every test)
        val file = File(StubServer.data, "state.json")
        fun setSeconds(seconds: Long) = file.writeText(com.google.gson.JsonParser.parseString(file.readText()).asJsonObject.also { state ->
            state.getAsJsonObject("users").entrySet().forEach { it.value.asJsonObject.addProperty("free_real_asr_seconds", seconds) } }.toString())
        val before = UserManager.getInstance().freeRealAsrSeconds
        setSeconds(0)
        try {
            // the login's last requests may still save the server's state over the edit: edit again until the app reads it
            waitUntil { UserManager.getInstance().freeRealAsrSeconds == 0L || false.also { setSeconds(0); UserManager.getInstance().refreshUserInfo(); Thread.sleep(200) } }
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            val tab = realVoiceTab()
            tab.mBinding.leftContainer.performClick()
            assertEquals("翻译时长已不足，请先购买", ShadowToast.getTextOfLatestToast())
            assertEquals(BuyVipActivity::class.java.name, shadowOf(tab.requireActivity()).nextStartedActivity.component!!.className)
            assertNull(shadowOf(app).nextStartedService)
        } finally {
            setSeconds(before)
        }
    }
}
