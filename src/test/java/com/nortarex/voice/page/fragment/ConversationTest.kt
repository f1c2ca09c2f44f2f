/*
 * Tests hold-to-talk on HomeActivity's home tab through Driver. Each test clears the app's
 * singletons and stores azure:en-US and azure:es-ES as the conversation languages. It then grants
 * the microphone, logs in and feeds samples before opening the page. hold presses a language
 * button for a given time while the main looper runs. The checks cover the chat list rows, the
 * conversation table, UserManager's freeAsrNum, or the permission request, login page, membership
 * page and toast when a condition is unmet.
 */
package com.nortarex.voice.page.fragment

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.fragment.Driver.app
import com.nortarex.voice.page.fragment.Driver.hold
import com.nortarex.voice.page.fragment.Driver.login
import com.nortarex.voice.page.fragment.Driver.microphone
import com.nortarex.voice.page.fragment.Driver.waitFor
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** Hold to talk on the home tab; the utterance comes back recognised, translated, listed and saved. */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    /**
     * The languages are written to preferences before any HomeActivity is built, so the page
     * opened later starts with them.
     */
    @Before
    fun fresh() {
        Driver.fresh()
        PrefsUtils.putString(app, "str_conversation_from_lang", "azure:en-US")
        PrefsUtils.putString(app, "str_conversation_to_lang", "azure:es-ES")
    }

    /**
     * Each call builds a new HomeActivity through create, start and resume. The first test calls
     * it twice to check that the list is read back.
     */
    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /**
     * The query runs on a separate thread and is joined before returning, so it never runs on the
     * test's main thread. rows is captured and filled by that thread.
     */
    private fun saved(): List<DBZConversationJTrans> {
        var rows = emptyList<DBZConversationJTrans>()
        thread { rows = DatabaseManager.getInstance().database.conversationDao().getAll() }.join()
        return rows
    }

    @Test
    fun spokenSentenceIsTranslatedListedAndSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        login()
        // The microphone must be set before the press starts recording. Driver.speech asks the
        // server to speak the sentence as 16 kHz samples.
        microphone(Driver.speech("where are you"))
        val home = home()
        // The trial count is read after login, so the left - 1 check isolates the one utterance.
        val left = UserManager.getInstance().freeAsrNum
        // ll_my_lang records as the "my" speaker. The microphone sleeps n/16 ms per n samples, so
        // the 2500 ms hold covers about 40,000 samples.
        hold(home.findViewById(R.id.ll_my_lang), 2500)
        // The test takes a chat item with a positive id as the sign that the row was stored.
        waitFor { home.mHomeFragment.chatAdapter.items.any { it.id > 0 } }
        val list = home.findViewById<RecyclerView>(R.id.chat_list)
        // A RecyclerView only creates view holders once measured and laid out. 480 by 4000 pixels
        // leaves room for the last row.
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        val row = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        // the "my" speaker's rows stand on the received side
        assertEquals("where are you", row.findViewById<TextView>(R.id.tv_received_org).text.toString())
        assertEquals("Dónde eres", row.findViewById<TextView>(R.id.tv_received_result).text.toString())
        assertEquals(listOf("where are you" to "Dónde eres"), saved().map { it.original to it.result })
        // Exactly one trial is charged for the one recognised utterance.
        assertEquals(left - 1, UserManager.getInstance().freeAsrNum)
        // on return the conversation is read back from the table
        val again = home()
        waitFor { again.mHomeFragment.chatAdapter.items.any { it.original == "where are you" } }
    }

    @Test
    fun microphonePermissionThenLoginAreAskedFirst() {
        val home = home()
        // Without RECORD_AUDIO granted, the press must end in a permission request.
        hold(home.findViewById(R.id.ll_other_lang), 100)
        assertTrue(shadowOf(home).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission granted but nobody logged in, the same press starts LoginActivity
        // instead.
        hold(home.findViewById(R.id.ll_other_lang), 100)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun usedUpTrialOpensTheMembershipPage() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        login()
        // The server record is set to zero trials. The wait below makes sure the app has fetched
        // that value before the press.
        Driver.serverUser { it.addProperty("free_asr_num", 0) }
        val home = home()
        waitFor { UserManager.getInstance().freeAsrNum == 0 }
        hold(home.findViewById(R.id.ll_my_lang), 100)
        assertEquals(BuyVipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("您的语音翻译试用次数已经用完", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun silenceOrATooShortPressSavesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        login()
        // An empty array makes the microphone return only zeros, that is, silence.
        microphone(ShortArray(0))
        val home = home()
        val left = UserManager.getInstance().freeAsrNum
        // The 300 ms press is expected to be refused as too short, and the 1500 ms press to record
        // silence with no speech. Neither may save a row or use a trial.
        hold(home.findViewById(R.id.ll_my_lang), 300)
        waitFor { ShadowToast.getTextOfLatestToast() == "录音时间太短" }
        hold(home.findViewById(R.id.ll_my_lang), 1500)
        waitFor { ShadowToast.getTextOfLatestToast() == "没有识别到语音" }
        assertEquals(emptyList<DBZConversationJTrans>(), saved())
        assertEquals(left, UserManager.getInstance().freeAsrNum)
    }
}
