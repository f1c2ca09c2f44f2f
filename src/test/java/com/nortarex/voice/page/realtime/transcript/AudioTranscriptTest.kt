package com.nortarex.voice.page.realtime.transcript

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.chooseLanguage
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.loginAsGuest
import com.nortarex.voice.page.realtime.transcript.RealtimeTestSupport.waitUntil
import com.nortarex.voice.room.DatabaseManager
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
        val words = "hello world this is a test of the audio file transcription ".repeat(seconds / 4 + 1)
        ProcessBuilder("espeak-ng", "-s", "160", "-w", file.path, words).start().waitFor()
        return file
    }

    /** Opens the screen, picks the file through the chooser and waits for the player to know its length. */
    private fun pick(file: File): AudioTranscriptActivity {
        val activity = Robolectric.buildActivity(AudioTranscriptActivity::class.java).setup().get()
        activity.binding.avatarImage.performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { println("state " + activity.viewModel.player?.playbackState + " " + activity.viewModel.player?.playerError); (activity.viewModel.durationMs ?: 0) > 0 }
        return activity
    }

    @Test
    fun audioFileIsUploadedTranscribedAndListedAsDone() {
        loginAsGuest()
        val activity = pick(speech(8))
        // add the language hint "en" through the trailing chip and the language list
        val tags = activity.binding.tagsLayout
        tags.getChildAt(tags.childCount - 1).performClick()
        chooseLanguage("英语")
        assertEquals(listOf("en"), activity.viewModel.languageHints)
        activity.binding.statusText.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ok).performClick()
        val dao = DatabaseManager.getInstance().database.realtimeDao()
        waitUntil { activity.isFinishing }
        val rows = runBlocking(Dispatchers.IO) { dao.getAll() }
        assertEquals(1, rows.size)
        assertTrue(File(rows[0].audioUrl!!).exists())
        assertEquals("转写任务创建完成", ShadowToast.getTextOfLatestToast())
    }
}
