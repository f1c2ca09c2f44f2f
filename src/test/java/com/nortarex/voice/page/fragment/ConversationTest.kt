package com.nortarex.voice.page.fragment

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import stubs.StubServer
import java.io.File
import kotlin.concurrent.thread
import java.net.HttpURLConnection
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** J2: hold to talk on the home tab; the utterance comes back recognised and translated. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun fresh() {
        StubServer.url; org.robolectric.shadows.ShadowLog.stream = System.out
        com.nortarex.voice.tools.ToastUtils.toast = null
        for ((cls, field) in listOf(UserManager::class.java to "sInstance", DatabaseManager::class.java to "INSTANCE",
                com.nortarex.voice.room.AppDatabase::class.java to "INSTANCE",
                com.nortarex.voice.feature.RecorderManager::class.java to "instance")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Runs the main looper until [done], the server and worker threads answering meanwhile. */
    private fun waitFor(ms: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /** A user who agreed at first start (the app then has a device id) logs in as a guest. */
    private fun login() {
        PrefsUtils.putBoolean(app, "uminit", true)
        (app as com.nortarex.voice.ZJApplication).initDeviceId()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        waitFor { UserManager.getInstance().isLoggedIn() }
    }

    /** 16 kHz speech of [text], spoken by the stub server's espeak-ng. */
    private fun speech(text: String): ShortArray {
        val c = URL(StubServer.url + "api/cloud/tts_stream").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("q=${java.net.URLEncoder.encode(text, "UTF-8")}&from_lan=en".toByteArray()) }
        val b = c.inputStream.use { it.readBytes() }
        return ShortArray(b.size / 2).also { ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
    }

    /** The microphone plays [samples] in real time, then silence; the media player reads WAV lengths. */
    private fun microphone(samples: ShortArray) {
        var pos = 0
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo((File(it.toString()).length() - 44).toInt() / 32, 0) }
        ShadowAudioRecord.setSourceProvider { object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, off: Int, n: Int, blocking: Boolean): Int {
                Thread.sleep(n / 16L)
                for (i in 0 until n) a[off + i] = if (pos < samples.size) samples[pos++] else 0
                return n
            }
        } }
    }

    private fun hold(view: View, ms: Long) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun spokenSentenceIsTranslatedListedAndSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        PrefsUtils.putString(app, "str_conversation_from_lang", "azure:en-US")
        PrefsUtils.putString(app, "str_conversation_to_lang", "azure:es-ES")
        login()
        microphone(speech("where are you"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = home.findViewById<RecyclerView>(R.id.chat_list)
        hold(home.findViewById(R.id.ll_my_lang), 2500)
        waitFor { home.mHomeFragment.chatAdapter.items.any { it.id > 0 } }
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        // the "my" speaker's rows stand on the received side
        assertEquals("where are you", row.findViewById<TextView>(R.id.tv_received_org).text.toString())
        assertEquals("Dónde eres", row.findViewById<TextView>(R.id.tv_received_result).text.toString())
        var saved = emptyList<com.nortarex.voice.room.tables.DBZConversationJTrans>()
        thread { saved = DatabaseManager.getInstance().database.conversationDao().getAll() }.join()
        assertEquals(listOf("where are you" to "Dónde eres"), saved.map { it.original to it.result })
        assertEquals(9, UserManager.getInstance().freeAsrNum)
        // on return the conversation is read back from the table
        val again = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { again.mHomeFragment.chatAdapter.items.any { it.original == "where are you" } }
    }
}
