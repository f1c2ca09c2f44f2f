/*
 * Robolectric tests drive the realtime transcript history and detail screens from end to end. Each
 * test puts one DBRealtime row in the Room database, or keeps the sample row a new database gets,
 * then opens HistoryActivity, taps its first row and builds TranscriptDetailActivity from the
 * intent that tap started. Transcript JSON, summaries and the minute balance come from StubServer,
 * whose data directory the tests write to and read back. The @Before step resets the database
 * singletons, so that each test starts from a fresh database. Helpers pump the main looper with
 * real sleeps, lay views out at 480×800 so RecyclerView rows exist, and walk view trees for texts
 * and widgets.
 */
package com.nortarex.voice.page.realtime.detail

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.page.realtime.home.HistoryActivity
import com.nortarex.voice.room.AppDatabase
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBRealtime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File
import java.time.Duration

/** Transcript records open from the history list, play, and are renamed, shared and deleted, and their summary. */
@RunWith(RobolectricTestRunner::class)
class TranscriptRecordsTest {
    /**
     * The DAO is read again on each use, because freshDatabase swaps the singletons, and a cached
     * DAO would point at the previous test's database.
     */
    private val dao get() = DatabaseManager.getInstance().database.realtimeDao()

    @Before
    fun freshDatabase() {
        // The database singletons outlive the Application of the previous test.
        DatabaseManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        AppDatabase.INSTANCE = null
        // openFromHistory(null) depends on this seeded row being present before the history list
        // opens.
        idleUntil { runBlocking(Dispatchers.IO) { dao.getAll() }.isNotEmpty() } // the sample a new database gets
    }

    @Test
    fun sampleRecordOpensWithItsTranslationAndPlays() {
        // Passing null keeps the seeded sample row, so its bundled transcript and translation are
        // what open.
        val detail = openFromHistory(null)!!
        val original = "全球语音翻译是一款集同声翻译、双向会谈翻译、实时转录、拍照翻译和语音翻译于一体的智能语言工具。"
        // The texts helper drops empty TextViews, so one paragraph reads as speaker, start time
        // and text.
        assertEquals(listOf("发言人1", "00:00", original), texts(pageList(detail)))
        assertTrue(detail.detailViewModel.paragraphs.value.single().transText.startsWith("Global Voice Translation is"))
        detail.binding.coverImage.performClick()
        idleUntil { detail.detailViewModel.isPlaying.value }
    }

    @Test
    fun savedRecordOpensWithItsParagraphsAndPlays() {
        // The default record has two paragraphs, for speakers 1 and 2, starting at 0 ms and 1500
        // ms, which the list shows as 00:00 and 00:01.
        val detail = openFromHistory(record())!!
        assertEquals(listOf("发言人1", "00:00", "Hello there. How are you?", "发言人2", "00:01", "I am fine."), texts(pageList(detail)))
        // turning the phone builds the screen again from the same launch
        val turned = Robolectric.buildActivity(TranscriptDetailActivity::class.java, detail.intent).setup().get()
        idleUntil { turned.detailViewModel.paragraphs.value.size == 2 }
        // After the rebuild there is still exactly one row. originalText is the two paragraph
        // texts joined with no separator, and dataUrl points at a local file that exists.
        val saved = runBlocking(Dispatchers.IO) { dao.getAll() }.single()
        assertEquals("Hello there. How are you?I am fine.", saved.originalText)
        assertTrue(File(saved.dataUrl!!).exists())

        val vm = detail.detailViewModel
        detail.binding.coverImage.performClick()
        idleUntil { vm.isPlaying.value }
        detail.binding.coverImage.performClick()
        idleUntil { !vm.isPlaying.value }
        val bar = detail.binding.progressSeekBar
        val drag = shadowOf(bar).onSeekBarChangeListener
        drag.onStartTrackingTouch(bar)
        // 1600 lies past the second paragraph's start of 1500, so after the seek the adapter is
        // expected to highlight index 1.
        bar.progress = 1600
        drag.onStopTrackingTouch(bar)
        idle(50)
        assertEquals(1, (pageList(detail).adapter as TranscriptAdapter).highlightedPosition)
        assertEquals("00:01", detail.binding.totalTimeText.text.toString())
        // Stepping back 10 s from 1.6 s clamps the position to 0, not to a negative value.
        detail.binding.albumArt.performClick() // back 10 s
        assertEquals(0.0, vm.position.value, 0.0)
        detail.binding.titleText.performClick() // speed list
        val speeds = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        // Entry 4 of the popup speed list is expected to set 2.0x on both the label and the
        // player's playback parameters.
        speeds.performItemClick(null, 4, 4)
        idle(50)
        assertEquals("2.0x", detail.binding.titleText.text.toString())
        assertEquals(2.0f, vm.player.playbackParameters.speed)
    }

    @Test
    fun renameSpeakersShareAndDeletePersist() {
        // diarization = 1, together with empty names for speakers 1 and 2 in otherJson, gives the
        // speaker rename dialog two rows to fill in.
        val detail = openFromHistory(record().apply { diarization = 1; otherJson = """{"1":"","2":""}""" })!!
        menu(detail, R.id.more_third_text)
        val rename = ShadowDialog.getLatestDialog()
        rename.window!!.decorView.find(EditText::class.java)!!.setText("周会")
        rename.window!!.decorView.findText("保存").performClick()
        menu(detail, R.id.second_text)
        val speakers = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.item_list)
        // The dialog's RecyclerView has no child rows until it is measured and laid out, so
        // getChildAt would return null without this.
        layout(speakers)
        speakers.getChildAt(0).find(EditText::class.java)!!.setText("张三")
        speakers.getChildAt(1).find(EditText::class.java)!!.setText("李四")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.speakers_footer_text).performClick()
        // 200 ms of real time lets the database writes finish before the row is read back.
        idle(200)
        val saved = runBlocking(Dispatchers.IO) { dao.getAll() }.single()
        assertEquals("周会", saved.name)
        assertEquals("""{"1":"张三","2":"李四"}""", saved.otherJson)
        assertEquals("周会", detail.binding.lyricText.text.toString())
        assertEquals("张三", texts(pageList(detail))[0])

        detail.binding.repeatButton.performClick()
        // The share dialog's secondary option writes a .txt export and starts a chooser that wraps
        // an ACTION_SEND intent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.secondary_text).performClick()
        var chooser: Intent? = null
        // nextStartedActivity consumes the intent it returns, so the first non-null one is kept
        // across the polling rounds.
        idleUntil { chooser = chooser ?: shadowOf(detail).nextStartedActivity; chooser != null }
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val txt = File(detail.getExternalFilesDir(null), "realtime/周会.txt")
        // The export is named after the record's new name, with one line per paragraph in the form
        // "speaker：text", using the renamed speakers and a full-width colon.
        assertEquals("张三：Hello there. How are you?\n李四：I am fine.", txt.readText())

        menu(detail, R.id.more_first_text)
        // Confirming the delete removes the row and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        idle(200)
        assertTrue(runBlocking(Dispatchers.IO) { dao.getAll() }.isEmpty())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun unfinishedRecordDoesNotOpen() {
        // status = 0 leaves the tap without a started activity, so tapFirstRow returns null and
        // only a toast appears.
        assertNull(openFromHistory(record().apply { status = 0 }))
        assertEquals("请等待转写完成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedDownloadClosesTheScreen() {
        // The stub has no files/none.json, so the transcript download fails, a toast appears and
        // the screen finishes.
        val detail = openFromHistory(record().apply { dataServerUrl = StubServer.url + "files/none.json" })!!
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertTrue(detail.isFinishing)
    }

    @Test
    fun longTranscriptGetsASummaryComputedFromItsText() {
        logIn()
        // Reads the logged-in user's free_real_asr_seconds straight from the stub server's
        // state.json.
        val seconds = { com.google.gson.JsonParser.parseString(File(StubServer.data, "state.json").readText()).asJsonObject
            .getAsJsonObject("users").getAsJsonObject(UserManager.getInstance().userInfo!!.id.toString()).get("free_real_asr_seconds").asLong }
        val before = seconds()
        // This first open downloads the transcript to a local file, and its return value is not
        // used.
        openFromHistory(record("We planned the budget for the new school. The budget covers books and teachers.",
            "I like coffee. The school opens in May and the budget is approved. Thanks everyone."))
        val detail = openFromHistory(null)!! // the transcript is local now, as a live recording's is
        val summary = summaryTab(detail)
        summary.binding!!.actionButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The confirmation quotes a cost of 1 minute for this text, which is why the balance is
        // expected to drop by 60 seconds.
        assertEquals("您本次生成总结需要消耗1分钟时长，是否确定开始生成？", confirm.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { summary.summaryViewModel.state.value == SummaryViewModel.SummaryState.CREATED }
        val text = "We planned the budget for the new school.\nThe budget covers books and teachers.\n" +
            "The school opens in May and the budget is approved.\n"
        assertEquals(text, summary.binding!!.bodyText.text.toString())
        val saved = runBlocking(Dispatchers.IO) { dao.getAll() }.single()
        // The summary is also saved to the record's summaryUrl file, under the JSON key "summary".
        assertEquals(text, org.json.JSONObject(File(saved.summaryUrl!!).readText()).getString("summary"))
        assertEquals(before - 60, seconds()) // the stub server charged the minute
        // Pausing and resuming the history screen reloads its list, so the next tap reads the
        // record as the summary step left it.
        history.pause().resume()
        idle(200)
        assertEquals(text, summaryTab(tapFirstRow()!!).binding!!.bodyText.text.toString()) // the list's record carries it
    }

    @Test
    fun shortTranscriptIsNotSummarised() {
        // The default record's two short sentences are below the summary threshold, so a toast
        // answers instead of a dialog.
        summaryTab(openFromHistory(record())!!).binding!!.actionButton.performClick()
        idle(50)
        assertEquals("内容太少，无法生成", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun summaryCostingMoreMinutesThanLeftIsRefused() {
        logIn()
        // 500 repetitions make a transcript whose summary costs more minutes than the guest
        // account has.
        summaryTab(openFromHistory(record("The budget is approved. ".repeat(500)))!!).binding!!.actionButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "时长不足，请先购买" }
    }

    /**
     * Logs in as a guest on the login screen, with the device id that consenting on the start screen
     * sets up.
     */
    private fun logIn() {
        // Login is skipped when the stub server's url is set and a user is already logged in.
        if (StubServer.url.isNotEmpty() && UserManager.getInstance().isLoggedIn()) return
        ZJApplication.getInstance().initDeviceId()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<View>(R.id.btn_guest_login).performClick()
        idleUntil { UserManager.getInstance().isLoggedIn() }
    }

    private fun summaryTab(detail: TranscriptDetailActivity): SummaryFragment {
        // The second chip in tagGroup switches to the summary tab. The loop keeps laying out until
        // the fragment is attached.
        detail.binding.tagGroup.getChildAt(1).performClick()
        idleUntil { layout(detail.window.decorView); detail.supportFragmentManager.fragments.any { it is SummaryFragment } }
        return detail.supportFragmentManager.fragments.filterIsInstance<SummaryFragment>().first()
    }

    /** A finished record whose transcript (one paragraph per text, speakers 1, 2, …) waits on the server. */
    private fun record(vararg texts: String = arrayOf("Hello there. How are you?", "I am fine.")): DBRealtime {
        // Paragraph i gets speaker i+1, the span from i*1500 to i*1500+1500, and one token with
        // the same span. For two texts that gives 0–1500 and 1500–3000, which matches duration
        // 3000.
        val json = org.json.JSONArray(texts.mapIndexed { i, t -> org.json.JSONObject().put("speaker", "${i + 1}")
            .put("start", i * 1500).put("end", i * 1500 + 1500)
            .put("tokens", org.json.JSONArray().put(org.json.JSONObject().put("text", t).put("start_ms", i * 1500).put("end_ms", i * 1500 + 1500))) })
        // Each call overwrites files/t1.json, so the latest record() decides what the server
        // serves for task t1.
        File(StubServer.url.let { StubServer.data }, "files").mkdirs()
        File(StubServer.data, "files/t1.json").writeText(json.toString())
        return DBRealtime(name = "会议一", type = 8, createTime = 1_700_000_000_000, status = 1, duration = 3000,
            taskId = "t1", audioUrl = wav().path, dataServerUrl = StubServer.url + "files/t1.json")
    }

    /** Three seconds of a tone as a 16 kHz WAV file. */
    private fun wav(): File {
        // 16000 samples per second times 3 seconds gives 48000 mono samples.
        val n = 16000 * 3
        // The buffer holds the 44-byte WAV header plus 2 bytes per sample: 44 + 96000 = 96044
        // bytes.
        val b = java.nio.ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // The header says PCM format 1, 1 channel, 16000 Hz, byte rate 32000 (16000 × 2), block
        // align 2 and 16 bits. The RIFF size is 36 plus the data size.
        b.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(16000).putInt(32000).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        // A step of 0.1 radians per sample gives a sine of about 255 Hz (16000 × 0.1 / 2π), at
        // amplitude 8000.
        for (i in 0 until n) b.putShort((Math.sin(i * 0.1) * 8000).toInt().toShort())
        return File(RuntimeEnvironment.getApplication().cacheDir, "a.wav").apply { writeBytes(b.array()) }
    }

    /** Saves the record in the sample's place (null: keeps the sample), opens the history list and taps its row; the detail screen it starts, if any. */
    private fun openFromHistory(record: DBRealtime?): TranscriptDetailActivity? {
        // With a record, every existing row is deleted through DatabaseManager before the insert,
        // so the history list has exactly that one entry.
        runBlocking(Dispatchers.IO) { record?.let { dao.getAll().forEach(DatabaseManager.getInstance()::delete); dao.insert(it) } }
        // The controller is kept in a field so that tapFirstRow and the later pause/resume reuse
        // the same history screen.
        history = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        return tapFirstRow()
    }

    private lateinit var history: ActivityController<HistoryActivity>

    /** Taps the open history list's first row; the detail screen it starts, if any. */
    private fun tapFirstRow(): TranscriptDetailActivity? {
        val history = history.get()
        val list = history.findViewById<RecyclerView>(R.id.list)
        idleUntil { list.adapter!!.itemCount > 1 }
        layout(list)
        list.getChildAt(0).performClick()
        // A null result means the tap started nothing, as happens with an unfinished record.
        val intent = shadowOf(history).nextStartedActivity ?: return null
        val detail = Robolectric.buildActivity(TranscriptDetailActivity::class.java, intent).setup().get()
        // Loading counts as over once the view model's enabled flag is false or the screen is
        // finishing, as it does after a failed download.
        idleUntil { !detail.detailViewModel.enabled.value || detail.isFinishing }
        layout(detail.window.decorView)
        idle(50)
        return detail
    }

    private fun menu(detail: TranscriptDetailActivity, id: Int) {
        detail.binding.backButton.performClick()
        // The back button opens a menu dialog, and the id picks one of its entries.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        idle(50)
    }

    private fun pageList(detail: TranscriptDetailActivity): RecyclerView {
        idleUntil { layout(detail.window.decorView); detail.supportFragmentManager.fragments.any { it is TranscriptDetailFragment } }
        return detail.supportFragmentManager.fragments.filterIsInstance<TranscriptDetailFragment>().first().binding!!.itemList
    }

    /** Runs the main looper; the clock moves only when asked, as the audio track's position follows it. */
    private fun idleUntil(clock: Boolean = false, done: () -> Boolean) {
        // The loop runs up to 1000 rounds of at least 10 ms each, then asserts, so a condition
        // that never comes true fails the test instead of hanging it.
        repeat(1000) { if (!done()) idle(10, clock) }
        assertTrue(done())
    }

    private fun idle(ms: Long, clock: Boolean = false) {
        val end = System.currentTimeMillis() + ms
        // With a 0 duration, idleFor runs only the tasks already due and leaves the clock where it
        // is. The real sleep lets background threads move on between rounds.
        do { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (clock) 10 else 0)); Thread.sleep(10) } while (System.currentTimeMillis() < end)
    }

    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 480, 800)
    }

    /**
     * The tree is walked depth first, and empty texts are skipped, so the assertions see only
     * visible words in screen order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : View> View.find(c: Class<T>): T? = if (c.isInstance(this)) c.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(c) } }
    /**
     * firstNotNullOf throws when nothing matches. runCatching turns the failed casts of
     * non-ViewGroup children into null, so the search goes on to their siblings.
     */
    private fun View.findText(s: String): View = if (this is TextView && text.toString() == s) this
        else (this as ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { g.getChildAt(it).findText(s) }.getOrNull() } }
}
