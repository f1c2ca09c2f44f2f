/*
 * Tests the Me page menu by hosting MeFragment alone in a themed AppCompatActivity. Session resets
 * state before each test and logs in where a menu needs an account. click performs a click and
 * idles the main looper, so started activities, dialogs and toasts can be asserted right after.
 * The tests check several results: the started intents and the URL H5Activity loads, with the page
 * served at it, and the customer-service dialog filled from the home config or its defaults. They
 * also check the share record in the server state and the emptying of four history tables and the
 * image files.
 */
package com.nortarex.voice.page.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParser
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.room.tables.DBZRealvoiceJTrans
import com.nortarex.voice.room.tables.DBZTextJTrans
import com.nortarex.voice.server.model.HomeConfigSuspend
import com.nortarex.voice.server.model.ZjHome2Model
import com.nortarex.voice.tools.AppDirs
import com.quavavo.voice.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.Session
import stubs.StubServer
import java.io.File
import java.net.URL

/** Me page: web pages, customer service, share the app and clear history. */
@RunWith(RobolectricTestRunner::class)
class MeMenuTest {
    @Before
    fun fresh() = Session.fresh()

    /** The Me tab (HomeActivity adds MeFragment the same way) in an app-themed activity. */
    private fun mePage(): AppCompatActivity {
        // The theme is set before setup because AppCompat views need an AppCompat theme when the
        // layout is inflated.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // commitNow adds the fragment at once, so its views exist when this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        return activity
    }

    private fun click(activity: AppCompatActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun helpPageLoadsFromTheStubWithItsSignedQuery() {
        Session.login()
        val me = mePage()
        click(me, R.id.menu_help)
        // The intent the Me page started is replayed into a real H5Activity, so its WebView's
        // loaded URL can be read.
        val h5 = Robolectric.buildActivity(H5Activity::class.java, shadowOf(me).nextStartedActivity).setup().get()
        val url = shadowOf(h5.agentWeb!!.webView).lastLoadedUrl
        // The URL itself is the failure message, so a failed check shows what was loaded.
        assertTrue(url, url.startsWith(StubServer.url + "m/helps/faq?code=global&pf=android"))
        // sid must carry the access token and be followed by another parameter, hence the trailing
        // &.
        assertTrue(url, url.contains("&sid=" + UserManager.getInstance().accessToken + "&"))
        // Fetching the URL checks that the served page greets the logged-in user by nickname.
        assertTrue(URL(url).readText().contains(UserManager.getInstance().userInfo!!.nickname + "，您好"))
    }

    @Test
    fun feedbackAsksForLoginFirst() {
        val me = mePage()
        // Without a login, feedback must start LoginActivity.
        click(me, R.id.menu_feedback)
        assertEquals(LoginActivity::class.java.name, shadowOf(me).nextStartedActivity.component!!.className)
    }

    @Test
    fun customerServiceShowsTheContactsTheServerConfigures() {
        val state = File(StubServer.data, "state.json")
        // The state file may not exist yet, so an empty object is the base and only kefu_info is
        // added.
        val json = JsonParser.parseString(if (state.exists()) state.readText() else "{}").asJsonObject
        json.add("kefu_info", JsonParser.parseString("""{"type":3,"tel":"4001234567","wx":"voice_help"}"""))
        state.writeText(json.toString()) // the operator's setting
        val model = ZjHome2Model()
        // HomeConfigSuspend fills model.homeDataLiveData from the server. Saving that value into
        // HomeConfigManager is the step this test needs before the dialog opens.
        runBlocking { HomeConfigSuspend(model)() } // what the home tab does on start
        HomeConfigManager.getInstance().saveHomeConfig(model.homeDataLiveData.value)
        click(mePage(), R.id.menu_customer)
        assertEquals("4001234567", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_phone).text)
        assertEquals("voice_help", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_wechat).text)
    }

    @Test
    fun customerServiceWithoutConfigShowsTheDefaults() {
        click(mePage(), R.id.menu_customer)
        // With no kefu_info saved, the dialog must show these built-in values.
        assertEquals("00000000000", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_phone).text)
        assertEquals("example_wechat", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_wechat).text)
    }

    @Test
    fun shareAsksTheServerThenWeChat() {
        Session.login()
        val me = mePage()
        click(me, R.id.menu_share)
        // Confirming the share dialog is expected to report to the server first. The test then
        // waits for the toast the WeChat step ends with.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        Session.waitFor { ShadowToast.getTextOfLatestToast() == "您还没有安装微信" }
        // The server state must now hold a share record with source home. The match relies on the
        // file's spacing after the colon.
        assertTrue(File(StubServer.data, "state.json").readText().contains("\"source\": \"home\""))
    }

    @Test
    fun clearHistoryEmptiesTheTablesAndImages() {
        val db = DatabaseManager.getInstance().database
        // The image row points at a real file in the trans-images dir, so its deletion can be
        // seen.
        val image = File(AppDirs.getTransImagesDir(), "1.jpg").apply { writeText("jpg") }
        runBlocking(Dispatchers.IO) {
            db.conversationDao().insert(DBZConversationJTrans().apply { original = "你好"; result = "Hello" })
            db.textDao().insert(DBZTextJTrans().apply { original = "猫"; result = "Cat" })
            // An empty row is enough here, because only the table counts are checked.
            db.realvoiceTransDao().insert(DBZRealvoiceJTrans())
            db.imageDao().insert(com.nortarex.voice.room.tables.DBZImageJTrans().apply { srcPath = image.path })
        }
        click(mePage(), R.id.menu_clear)
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_one).visibility) // only cancel and ok
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        // Polls until two tables are empty, then checks the other two at once.
        Session.waitFor { runBlocking(Dispatchers.IO) { db.textDao().getAll().isEmpty() && db.realvoiceTransDao().getAll().isEmpty() } }
        assertEquals(0, runBlocking(Dispatchers.IO) { db.conversationDao().getAll().size + db.imageDao().getAll().size })
        assertTrue(!image.exists())
    }
}
