/*
 * Checks spoken playback of a translation on the home tab. tapSpeaker opens HomeActivity and waits
 * for the chat items. It then lays the list out so row 0 has a view holder, clicks that row's
 * speaker, and returns the cache path built from the item's md5To. Tests log in through Driver and
 * may change SoundSettingsActivity first. They then wait for VoicePlayer to play that file and
 * inspect the player and the requests the stub server recorded.
 */
package com.nortarex.voice.feature

import android.os.Looper
import android.view.View
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.SoundSettingsActivity
import com.nortarex.voice.page.fragment.Driver
import com.nortarex.voice.page.fragment.Driver.app
import com.nortarex.voice.page.fragment.Driver.waitFor
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File
import java.net.URL
import java.time.Duration

/** A speaker icon in the conversation plays the translation with the voice settings chosen. */
@RunWith(RobolectricTestRunner::class)
class SpeakTranslationTest {
    @Before
    fun fresh() = Driver.fresh()

    /** Taps the speaker of the first guide row on the home tab; returns the file the app caches it in. */
    private fun tapSpeaker(before: () -> Unit = {}): File {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val adapter = home.mHomeFragment.chatAdapter
        // The items arrive asynchronously, so the test waits for them before touching rows.
        waitFor { adapter.items.isNotEmpty() }
        val list = home.findViewById<RecyclerView>(R.id.chat_list)
        // Robolectric does not lay views out by itself. Without measure and layout the
        // RecyclerView binds no rows, and findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        // before runs once the row exists but before the tap, so a test can change server state at
        // that exact moment.
        before()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_received_wave_result).performClick()
        // The path is only computed here. Each test asserts on the file itself.
        return File(app.getExternalFilesDir(null), "tts/" + adapter.items[0].md5To + ".mp3")
    }

    private fun settings() = Robolectric.buildActivity(SoundSettingsActivity::class.java).setup().get()

    @Test
    fun translationIsFetchedCachedAndPlayedWithTheChosenVoiceAndSpeed() {
        Driver.login()
        // Picks the male voice and the fourth speed button. The later assertion expects that
        // button to set speed 1.5.
        settings().apply { findViewById<View>(R.id.btn_male).performClick(); findViewById<View>(R.id.tv_speed4).performClick() }
        val file = tapSpeaker()
        waitFor { VoicePlayer.instance?.currentPath == file.absolutePath }
        // The first four bytes must be RIFF, the header of a WAV file, which shows audio bytes
        // were written to the cache path.
        assertEquals("RIFF", String(file.readBytes().copyOf(4)))
        assertEquals(1.5f, VoicePlayer.player.playbackParameters.speed)
        assertEquals(file.absolutePath, VoicePlayer.player.currentMediaItem!!.localConfiguration!!.uri.path)
        // The stub server records requests in state.json. The last record of kind tts is the
        // request just made, and its voice_type must match the chosen voice.
        val tts = File(StubServer.data, "state.json").readText().let { com.google.gson.JsonParser.parseString(it) }
            .asJsonObject.getAsJsonArray("records").map { it.asJsonObject }.last { it.get("kind").asString == "tts" }
        assertEquals("male", tts.get("voice_type").asString)
    }

    @Test
    fun streamModePlaysTheStreamedFile() {
        Driver.login()
        // Setting isChecked fires the switch's change listener, which turns stream mode on before
        // the tap.
        settings().findViewById<Switch>(R.id.checked_stream_tts).isChecked = true
        val file = tapSpeaker()
        waitFor { VoicePlayer.instance?.currentPath == file.absolutePath }
        // ExoPlayer opened it; its playback thread's delayed work comes due only as the clock moves
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); VoicePlayer.player.playbackState == androidx.media3.common.Player.STATE_READY }
    }

    @Test
    fun anExpiredLoginPlaysNothingAndLogsOut() {
        Driver.login()
        // the session ends on the server while the home tab is open
        val file = tapSpeaker { URL(StubServer.url + "api/users/logout?sid=" + UserManager.getInstance().accessToken).readBytes() }
        waitFor { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        // The rejected request leaves no cached file behind.
        assertFalse(file.exists())
        assertFalse(UserManager.getInstance().isLoggedIn())
    }
}
