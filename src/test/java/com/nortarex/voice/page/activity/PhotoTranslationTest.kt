/*
 * Exercises photo translation end to end against the stub server. loginAsGuest rebuilds the
 * singletons and the database for the new Application, logs in as a guest and waits for the
 * server's language list. Each test then picks a drawn PNG from the gallery and goes from the
 * camera screen through crop and language choice to translation. The tests check the result screen
 * and the saved image_trans row, or the BuyVip redirect when trials run out locally or at the
 * server. next builds each following activity from the intent its predecessor started.
 */
package com.nortarex.voice.page.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.widget.CheckBox
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.room.AppDatabase
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.tools.VoiceLanguages
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.server.jbeans.LanguagesBean
import com.nortarex.voice.server.model.HomeLanguageModel
import com.nortarex.voice.server.model.RequestLanguageCoroutine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.live.ObservableData
import com.nortarex.voice.wd.PhotoPerviewView
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.StubServer
import java.io.File

/** Fresh singletons for the new Application, then a guest login through LoginActivity against the stub server. */
fun loginAsGuest() {
    StubServer.url
    // Robolectric's default pid would point at a /proc entry that is not there, so the real JVM
    // pid is used.
    org.robolectric.shadows.ShadowProcess.setPid(ProcessHandle.current().pid().toInt()) // blankj reads /proc/<pid>/cmdline
    // Both singletons hold objects from a previous Application and are nulled, so they are
    // rebuilt.
    for ((cls, name) in listOf(UserManager::class.java to "sInstance", DatabaseManager::class.java to "INSTANCE")) {
        cls.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // Room's cached instance is cleared as well, so the database reopens under the new
    // Application.
    AppDatabase.INSTANCE = null
    UserManager.getInstance() // the app sets up its account on the main thread at start
    com.nortarex.voice.tools.ToastUtils.toast = null
    com.nortarex.voice.ZJApplication.getInstance().initDeviceId() // as after the privacy consent
    val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    login.findViewById<CheckBox>(R.id.checkbox).isChecked = true
    // The box is ticked first, so the guest button logs in without the agreement dialog.
    login.findViewById<android.view.View>(R.id.btn_guest_login).performClick()
    waitFor { UserManager.getInstance().isLoggedIn() }
    // the server's language list, fetched as HomeFragment does at start
    val languages = ObservableData<LanguagesBean>()
    // The request runs on the model's viewModelScope and posts its result into languages.
    HomeLanguageModel().let { m -> m.viewModelScope.launch { RequestLanguageCoroutine(m, languages).requestLanguage() } }
    // observeForever needs no lifecycle owner, so the observer stays registered for the rest of
    // the run.
    languages.observeForever(androidx.media3.common.LanguageListObserver(2))
    // Waiting until the type 3 list holds exactly en shows that the server list has been stored.
    waitFor { VoiceLanguages.getLanguagesByType(3).map { it.code } == listOf("en") } // the server lists only en
}

/** The image_trans rows (Room refuses the main thread). */
fun imageRows() = runBlocking(Dispatchers.IO) { DatabaseManager.getInstance().database.imageDao().getAll() }

/** The activity that [from] started last, built from the intent it sent. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    // Reading nextStartedActivity consumes the intent. The assertion message prints the whole
    // intent when the class differs.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(intent.toString(), cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTranslationTest {
    /**
     * This is a getter, so each read returns the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        loginAsGuest()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // The image languages are preset to English into Spanish.
        PrefsUtils.putString(app, "str_image_from_lang", "en")
        PrefsUtils.putString(app, "str_image_to_lang", "es")
    }

    /**
     * The default is a 900 by 300 white bitmap with black 80 px text at baseline 170, which gives
     * the OCR one readable sentence.
     */
    private fun picture(w: Int = 900, h: Int = 300): Uri {
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        Canvas(bmp).apply {
            drawColor(Color.WHITE)
            drawText("The cat is black.", 40f, 170f, Paint().apply { textSize = 80f; color = Color.BLACK; isAntiAlias = true })
        }
        val file = File(app.cacheDir, "gallery.png")
        // The PNG is written to the cache directory, and its file Uri stands in for the gallery
        // pick.
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Home tab 1 → camera screen → gallery pick → crop → languages → upload; returns the translate screen. */
    private fun pickAndSend(uri: Uri, tab: Int = 0): PhotoTransActivity {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get() // as HomeActivity tab 1 starts it
        // Any dialog the camera shows on opening is dismissed; the safe call allows for there
        // being none.
        ShadowDialog.getLatestDialog()?.dismiss()
        // The tab argument selects the camera page before the gallery button is used.
        camera.findViewById<androidx.viewpager.widget.ViewPager>(R.id.tabviewpager).currentItem = tab
        camera.findViewById<android.view.View>(R.id.btn_gallery).performClick()
        val pick = shadowOf(camera).nextStartedActivity
        // The started intent is a chooser whose EXTRA_INTENT wraps ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // receiveResult feeds the picked Uri back as the activity result, and that opens the crop
        // screen.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        val crop = next(camera, PhotoCropActivity::class.java)
        crop.findViewById<android.view.View>(R.id.btn_trans).performClick()
        // Tapping more_lang in the language dialog confirms the preset pair and starts the upload.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.more_lang).performClick()
        return next(crop, PhotoTransActivity::class.java)
    }

    @Test
    fun galleryPictureIsReadTranslatedShownAndSaved() {
        val trans = pickAndSend(picture())
        // peek leaves the intent in place, so next can still consume it.
        waitFor { shadowOf(trans).peekNextStartedActivity() != null }
        val result = next(trans, PhotoTransResult2Activity::class.java)
        assertTrue(result.findViewById<PhotoPerviewView>(R.id.image).drawable != null)
        // The row is written asynchronously after the result screen opens.
        waitFor { imageRows().isNotEmpty() }
        val row = imageRows().single()
        assertEquals("es", row.to)
        assertTrue(File(row.transPath).length() > 0)
    }

    @Test
    fun usedUpTrialOpensBuyVip() {
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog()?.dismiss()
        camera.findViewById<android.view.View>(R.id.btn_gallery).performClick()
        shadowOf(camera).receiveResult(shadowOf(camera).nextStartedActivity, Activity.RESULT_OK, Intent().setData(picture()))
        val crop = next(camera, PhotoCropActivity::class.java)
        // The count is zeroed after the crop screen opens but before the tap, so only the
        // client-side check is hit.
        UserManager.getInstance().freeOcrNum = 0 // the free photo translations are spent
        crop.findViewById<android.view.View>(R.id.btn_trans).performClick()
        assertEquals(BuyVipActivity::class.java.name, shadowOf(crop).nextStartedActivity.component?.className)
        assertEquals("您的照片翻译试用次数已经用完", com.nortarex.voice.tools.ToastUtils.lastMessage) // the text set on the shown toast
    }

    @Test
    fun serverNeedPayOpensBuyVip() {
        // The server reads its own trial count from state.json, which the test edits directly.
        val state = File(StubServer.data, "state.json") // the server's own count of free photo translations is used up
        val saved = state.readText()
        // The regex expects exactly one space after the colon. With other spacing nothing is
        // replaced.
        state.writeText(saved.replace(Regex("\"free_ocr_num\": \\d+"), "\"free_ocr_num\": 0"))
        // finally puts the original state back even if an assertion fails, so later tests see the
        // usual count.
        try {
            val trans = pickAndSend(picture())
            waitFor { shadowOf(trans).peekNextStartedActivity() != null }
            // Both the crop and BuyVip screens are started, in no fixed order, so they are
            // compared as a set.
            val opened = listOf(shadowOf(trans).nextStartedActivity, shadowOf(trans).nextStartedActivity)
            assertEquals(setOf(PhotoCropActivity::class.java.name, BuyVipActivity::class.java.name), opened.map { it.component?.className }.toSet())
        } finally { state.writeText(saved) }
    }
}
