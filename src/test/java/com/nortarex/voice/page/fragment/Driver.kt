package com.nortarex.voice.page.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import stubs.StubServer
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Drives the app as a user would, for the conversation and speech tests. */
object Driver {
    val app get() = RuntimeEnvironment.getApplication()

    /** The app's singletons outlive the Application of the test before; they start anew. */
    fun fresh() {
        StubServer.url
        com.nortarex.voice.tools.ToastUtils.toast = null
        for ((cls, field) in listOf(UserManager::class.java to "sInstance",
                com.nortarex.voice.room.DatabaseManager::class.java to "INSTANCE",
                com.nortarex.voice.room.AppDatabase::class.java to "INSTANCE",
                com.nortarex.voice.feature.RecorderManager::class.java to "instance",
                com.nortarex.voice.feature.TtsManager::class.java to "instance",
                com.nortarex.voice.feature.TtsPreferences::class.java to "instance",
                com.nortarex.voice.feature.VoicePlayer::class.java to "instance")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        UserManager.getInstance() // as at the app's start: made on the main thread, not by the first request
    }

    /** Runs the main looper until [done], the server and worker threads answering meanwhile. */
    fun waitFor(ms: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    /** A user who agreed at first start (the app then has a device id) logs in as a guest. */
    fun login() {
        PrefsUtils.putBoolean(app, "uminit", true)
        (app as ZJApplication).initDeviceId()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        waitFor { UserManager.getInstance().isLoggedIn() }
    }

    /** Changes this user's record on the server (as another device or the back office would). */
    fun serverUser(change: (com.google.gson.JsonObject) -> Unit) {
        val file = File(StubServer.data, "state.json")
        val state = com.google.gson.JsonParser.parseString(file.readText()).asJsonObject
        change(state.getAsJsonObject("users").getAsJsonObject(UserManager.getInstance().userInfo!!.id.toString()))
        file.writeText(state.toString())
    }

    /** 16 kHz speech of [text], spoken by the stub server's espeak-ng. */
    fun speech(text: String): ShortArray {
        val c = URL(StubServer.url + "api/cloud/tts_stream").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write("q=${URLEncoder.encode(text, "UTF-8")}&from_lan=en&real_asr_id=0".toByteArray()) }
        val b = c.inputStream.use { it.readBytes() }
        return ShortArray(b.size / 2).also { ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
    }

    /** The microphone plays [samples] in real time, then silence; the media player reads WAV lengths. */
    fun microphone(samples: ShortArray) {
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

    /** Presses [view], keeps it held for [ms] while the app runs, and lets go. */
    fun hold(view: View, ms: Long) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }
}
