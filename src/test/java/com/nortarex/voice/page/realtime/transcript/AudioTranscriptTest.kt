/*
 * Robolectric tests cover the audio-file transcription screen. A WAV that espeak-ng makes from
 * repeated English words is handed back as the result of the ACTION_GET_CONTENT chooser, and the
 * screen's language hints, translation target and submit flow then run against StubServer. The
 * main test follows the created task into the realtime tab's list until the stub reports it
 * transcribed, then downloads and parses the transcript. The other tests check that submit refuses
 * files that are too short or have no language hint, and that picking again keeps the user's file.
 * Login, language choice and waiting come from RealtimeTestSupport.
 */
package com.nortarex.voice.page.realtime.transcript

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import stubs.StubServer
import java.time.Duration
import android.widget.TextView
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.chooseLanguage
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.loginAsGuest
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.waitUntil
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.page.realtime.detail.util.TranscriptJsonParser
import com.quavavo.voice.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioTranscriptTest {
    private fun speech(seconds: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "speech$seconds.wav")
        // The text repeats seconds/4+1 times. At espeak-ng's rate of 160 words per minute,
        // speech(8) speaks 33 words (about 12 s) and speech(1) speaks 11 words (about 4 s), which
        // puts them on either side of the 5 s minimum.
        val words = "hello world this is a test of the audio file transcription ".repeat(seconds / 4 + 1)
        // espeak-ng must be on the PATH, and its exit code is not checked.
        ProcessBuilder("espeak-ng", "-s", "160", "-w", file.path, words).start().waitFor()
        return file
    }

    /** Opens the screen, picks the file through the chooser and waits for the player to know its length. */
    private fun pick(file: File, activity: AudioTranscriptActivity = Robolectric.buildActivity(AudioTranscriptActivity::class.java).setup().get()): AudioTranscriptActivity {
        activity.binding.avatarImage.performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // durationMs stays null until the player has read the file, so the pick counts as done
        // only once a positive length is known.
        waitUntil { (activity.viewModel.durationMs ?: 0) > 0 }
        return activity
    }

    /**
     * Unlike the detail test's helper, this one keeps empty texts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun audioFileIsUploadedTranscribedAndListedAsDone() {
        loginAsGuest()
        val activity = pick(speech(8))
        // add the language hint "en" through the trailing chip and the language list
        val tags = activity.binding.tagsLayout
        // The last chip in tagsLayout is the one that adds a language hint.
        tags.getChildAt(tags.childCount - 1).performClick()
        chooseLanguage("英语")
        assertEquals(listOf("en"), activity.viewModel.languageHints)
        // a second hint is sent beside the first, not in its place
        tags.getChildAt(tags.childCount - 1).performClick()
        chooseLanguage("西班牙语")
        // Only the request parameters whose keys start with language_hints are compared, in order,
        // so the test checks that the second hint was appended.
        val hints = RealtimeTranscriptViewModel.buildRequestParams(activity.viewModel, "").filterKeys { it.startsWith("language_hints") }
        assertEquals(listOf("en", "es"), hints.values.toList())
        activity.binding.toggleSwitch.isChecked = true // translated, into Spanish
        activity.binding.titleText.performClick(); chooseLanguage("西班牙语")
        activity.binding.statusText.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok).performClick()
        val dao = DatabaseManager.getInstance().database.realtimeDao()
        waitUntil { activity.isFinishing }
        assertEquals("转写任务创建完成", ShadowToast.getTextOfLatestToast())
        // The task's row is the one with a taskId, because the database may also hold a record
        // without one.
        val row = runBlocking(Dispatchers.IO) { dao.getAll() }.single { it.taskId != null }
        assertTrue(File(row.audioUrl!!).exists())
        // the realtime tab lists it; its check every 10 s asks the server until the stub has transcribed it
        val list = RealtimeTestSupport.realVoiceTab().requireView().findViewById<RecyclerView>(R.id.item_list)
        val texts = { texts(list) }
        waitUntil { "正在转写中，请等待转写完成" in texts() }
        // Each round moves the main looper's clock 10 s, so that the tab's periodic status check
        // runs and asks the server again.
        waitUntil(60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); "点击查看转写结果" in texts() }
        val url = runBlocking(Dispatchers.IO) { dao.getAll() }.single { it.taskId != null }.dataServerUrl!!
        assertTrue(url.startsWith(StubServer.url))
        // The transcript is downloaded from the stub to t.json in the cache, and it must parse
        // into exactly one paragraph.
        val paragraph = TranscriptJsonParser.parseParagraphs(File(activity.cacheDir, "t.json").apply { writeBytes(java.net.URL(url).readBytes()) }).single()
        assertTrue(paragraph.to == "es" && paragraph.transText.isNotBlank() && paragraph.transText != paragraph.originText)
    }

    /** Submit refuses a file under 5 s, and one without a language hint, before anything is uploaded. */
    @Test
    fun shortFileOrMissingHintIsRefused() {
        loginAsGuest()
        val short = pick(speech(1))
        short.binding.statusText.performClick()
        assertEquals("音频时长不能少于5秒", ShadowToast.getTextOfLatestToast())
        val noHint = pick(speech(8))
        noHint.binding.statusText.performClick()
        assertEquals("请最少选择一种音频文件语种提示", ShadowToast.getTextOfLatestToast())
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    /** Picking another file removes the app's own copy of the last one, never the file the user picked. */
    @Test
    fun pickedFileStaysWhenAnotherIsPicked() {
        // The user's file lives in filesDir. The second pick, on the same screen, must leave it in
        // place.
        val own = speech(8).copyTo(File(RuntimeEnvironment.getApplication().filesDir, "mine.wav"), overwrite = true)
        pick(speech(1), pick(own))
        assertTrue(own.exists())
    }
}
