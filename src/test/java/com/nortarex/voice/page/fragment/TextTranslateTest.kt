/*
 * Drives the text tab of HomeActivity against StubServer. openTextTab clears singletons and caches
 * that outlive each test's Application and runs the app's onCreate again with consent set. It then
 * builds HomeActivity, taps the fourth bottom-nav item and keeps the tab's root view in v. The
 * helpers act on v and idle the main looper. translate returns either the result text or the
 * toast, so one assertion covers both. Server effects are read from state.json: serverRecords
 * counts this user's records by kind, and useUpTrialsOnServer zeroes free_translate_num. Local
 * effects come from saved(), the clipboard, started intents and the lists dialogList lays out.
 */
package com.nortarex.voice.page.fragment

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonParser
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.TransTextCache
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.page.activity.TextShowActivity
import com.nortarex.voice.room.AppDatabase
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.tools.PrefsUtils
import com.quavavo.voice.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File

/** The text tab of HomeActivity translates typed text through the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {
    private val app get() = RuntimeEnvironment.getApplication() as ZJApplication
    /**
     * Kept as a controller, not the activity alone, so a test can pause and resume it.
     */
    private lateinit var home: ActivityController<HomeActivity>
    /**
     * The text fragment's root view; all text, click and type lookups go through it.
     */
    private lateinit var v: View

    @Before
    fun openTextTab() {
        // The value is discarded; the read is made only for its side effect, before the app is
        // started.
        StubServer.url
        // Each listed static field is nulled by reflection, so later getInstance calls build anew
        // for this test's Application. DeviceUtils' udid is cleared the same way.
        for ((c, f) in listOf(UserManager::class.java to "sInstance", TransTextCache::class.java to "instance",
                DatabaseManager::class.java to "INSTANCE", DeviceUtils::class.java to "udid")) {
            c.getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        }
        // AppDatabase's INSTANCE is assigned directly instead of by reflection.
        AppDatabase.INSTANCE = null
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        PrefsUtils.putBoolean(app, "uminit", true)
        app.onCreate() // a start after the privacy consent
        UserManager.getInstance() // the app makes it on the main thread at start
        home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        // Position 3, the fourth item, opens the text tab. The idle after it lets the fragment
        // show before v is read.
        home.get().findViewById<RecyclerView>(R.id.nav_view).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        v = home.get().mTextFragment.requireView()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms, idling the main looper each time, and fails with "timed out" after 20,000
     * ms.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle(); Thread.sleep(20)
        }
    }

    private fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Clicks then idles, so work posted to the main thread is done when this returns.
     */
    private fun click(id: Int) = v.findViewById<View>(id).performClick().also { idle() }
    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call yields the
     * next started one.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity
    /**
     * state.json is re-read on every call, so the count is as of that moment. Only records of this
     * kind whose user is the current one are counted.
     */
    private fun serverRecords(kind: String) = JsonParser.parseString(File(StubServer.data, "state.json").readText())
        .asJsonObject.getAsJsonArray("records")
        .map { it.asJsonObject }.count { it["kind"].asString == kind && it["user"].asString == UserManager.getInstance().userInfo!!.id }

    /** The user has used up the free translations on the server (the server re-reads its state file). */
    private fun useUpTrialsOnServer() {
        val file = File(StubServer.data, "state.json")
        val state = JsonParser.parseString(file.readText()).asJsonObject
        // Only this user's free_translate_num becomes 0. The app keeps its old count until it
        // fetches the user again.
        state.getAsJsonObject("users").getAsJsonObject(UserManager.getInstance().userInfo!!.id).addProperty("free_translate_num", 0)
        file.writeText(state.toString())
    }

    /** The first tap on translate asks for a login; the guest login of LoginActivity passes it. */
    private fun logIn() {
        // The first translate tap starts LoginActivity, and that intent is replayed into a real
        // instance for the guest login.
        click(R.id.btn_trans)
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        waitFor { UserManager.getInstance().isLoggedIn() }
    }

    /**
     * setText runs the field's text watchers, and idle lets whatever they post run.
     */
    private fun type(s: String) = v.findViewById<EditText>(R.id.text_from).setText(s).also { idle() }

    private fun translate(): String {
        // Resetting toasts lets the wait tell a new toast from one left by an earlier step.
        ShadowToast.reset()
        click(R.id.btn_trans)
        // Either a result or a toast ends the wait. The "toast: " prefix keeps a toast from
        // passing for a translation.
        waitFor { text(R.id.tv_to).isNotEmpty() || ShadowToast.getTextOfLatestToast() != null }
        return text(R.id.tv_to).ifEmpty { "toast: " + ShadowToast.getTextOfLatestToast() }
    }

    /**
     * The query runs on Dispatchers.IO and the caller blocks on it, keeping it off the main
     * thread.
     */
    private fun saved() = runBlocking(Dispatchers.IO) { DatabaseManager.getInstance().database.textDao().getAll() }

    private fun dialogList(): RecyclerView {
        val dialog = ShadowDialog.getLatestDialog() as Dialog
        // The language picker and the history dialog use different list ids. Whichever is found is
        // measured and laid out so its rows exist as children.
        return listOf(R.id.fast_scroller_recycler, R.id.dclist).firstNotNullOf { dialog.findViewById<RecyclerView>(it) }
            .also { it.measure(0, 0); it.layout(0, 0, 480, 4000) }
    }

    /**
     * Matches a laid-out child by its language label or its original text. first throws if none
     * matches.
     */
    private fun RecyclerView.row(text: String): View = (0 until childCount).map { getChildAt(it) }
        .first { row -> row.findViewById<TextView>(R.id.tv_alphabet)?.text == text || row.findViewById<TextView>(R.id.tv_original)?.text == text }

    @Test
    fun englishTextIsTranslatedToSpanishShownSavedAndListed() {
        logIn()
        click(R.id.tv_to_lang)
        // The target language is picked by its shown label in the picker.
        dialogList().row("西班牙语").findViewById<View>(R.id.tv_alphabet).performClick()
        idle()
        type("The cat is black.")
        // tv_delect_text must first show the detected language. The click then makes that label
        // the source, as the next assertion checks.
        waitFor { text(R.id.tv_delect_text) == "英语" }
        click(R.id.tv_delect_text)
        assertEquals("英语 西班牙语", text(R.id.tv_from_lang) + " " + text(R.id.tv_to_lang))

        assertEquals("El gato es negro.", translate())
        // One translation takes the trials from 20 to 19, and the server logs exactly one start
        // record.
        assertEquals(19, UserManager.getInstance().freeNum)
        assertEquals(1, serverRecords("start"))
        click(R.id.btn_result_copy)
        assertEquals("El gato es negro.", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        click(R.id.btn_result_share)
        // Share starts a chooser, and the text is in the EXTRA_INTENT it wraps.
        assertEquals("El gato es negro.", nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getStringExtra(Intent.EXTRA_TEXT))
        click(R.id.btn_result_fullscree)
        val show = Robolectric.buildActivity(TextShowActivity::class.java, nextStarted()).setup().get()
        assertEquals("El gato es negro.", show.findViewById<TextView>(R.id.tvContent).text.toString())

        // The row is saved off the main thread, so the test waits before reading the table.
        waitFor { saved().isNotEmpty() }
        assertEquals(listOf("The cat is black." to "El gato es negro."), saved().map { it.original to it.result })
        click(R.id.btn_records)
        waitFor { dialogList().childCount > 0 }
        assertEquals("El gato es negro.", dialogList().row("The cat is black.").findViewById<TextView>(R.id.tv_result).text.toString())
    }

    @Test
    fun emptyInputIsNotSent() {
        logIn()
        click(R.id.btn_trans)
        assertEquals("请输入您想翻译的文字", ShadowToast.getTextOfLatestToast())
        assertEquals(0, serverRecords("translate"))
        assertEquals(20, UserManager.getInstance().freeNum)
    }

    @Test
    fun serverRefusalIsShownThenTheUsedUpTrialOpensBuyVip() {
        logIn()
        useUpTrialsOnServer()
        type("Hello")
        // The server refuses and the app shows its toast. freeNum stays at 20 because the user has
        // not been fetched again.
        assertEquals("toast: 您的文本翻译试用次数已经用完", translate())
        assertEquals(1, serverRecords("start"))
        assertEquals(20, UserManager.getInstance().freeNum)
        // Pausing and resuming makes the app fetch the user again, which brings freeNum to 0.
        home.pause().resume() // back in the app: the user info is fetched again
        waitFor { UserManager.getInstance().freeNum == 0 }
        ShadowToast.reset()
        // With freeNum at 0 the tap never reaches the server. It opens BuyVipActivity with the
        // toast, and no translate record is added.
        click(R.id.btn_trans)
        assertEquals(BuyVipActivity::class.java.name, nextStarted().component!!.className)
        assertEquals("您的文本翻译试用次数已经用完", ShadowToast.getTextOfLatestToast())
        assertEquals(0, serverRecords("translate"))
    }

    @Test
    fun aRepeatComesFromTheCache() {
        logIn()
        type("El gato es negro.")
        // With the default languages, the Spanish sentence comes back in English.
        assertEquals("The cat is black.", translate())
        type("El gato es negro.")
        // The identical second request must be answered locally. The server still counts one
        // translate, and freeNum drops only once, to 19.
        assertEquals("The cat is black.", translate())
        assertEquals(1, serverRecords("translate"))
        assertEquals(19, UserManager.getInstance().freeNum)
    }

    @Test
    fun swapTurnsTheLanguagesAroundAndKeepsThem() {
        assertEquals("自动检测 英语", text(R.id.tv_from_lang) + " " + text(R.id.tv_to_lang))
        // After the swap, the new pair must show on the page and be stored in preferences as en
        // and zh-CHS.
        click(R.id.iv_lang_swap)
        assertEquals("英语 中文", text(R.id.tv_from_lang) + " " + text(R.id.tv_to_lang))
        assertEquals("en zh-CHS", PrefsUtils.getString2(app, "str_text_from_lang", "") + " " + PrefsUtils.getString2(app, "str_text_to_lang", ""))
    }

    @Test
    fun aHistoryRowLoadsIntoThePageAndLongPressDeletesIt() {
        logIn()
        type("El gato es negro.")
        translate()
        waitFor { saved().isNotEmpty() }
        // Clearing the page first shows that the history row click is what refills both fields.
        click(R.id.btn_clear)
        click(R.id.btn_records)
        waitFor { dialogList().childCount > 0 }
        dialogList().row("El gato es negro.").performClick()
        assertEquals("El gato es negro. The cat is black.", text(R.id.text_from) + " " + text(R.id.tv_to))
        click(R.id.btn_records)
        waitFor { dialogList().childCount > 0 }
        // The delete button that the long press shows is not inside the dialog. So it is looked up
        // in every root view held in WindowManagerGlobal's mViews, read by reflection.
        dialogList().row("El gato es negro.").performLongClick()
        idle()
        val windows = Class.forName("android.view.WindowManagerGlobal").run {
            getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<*>
        }
        windows.firstNotNullOf { (it as View).findViewById<View>(R.id.btn_del) }.performClick()
        // The delete must empty both the table and the history list.
        waitFor { saved().isEmpty() }
        assertEquals(0, dialogList().adapter!!.itemCount)
    }
}
