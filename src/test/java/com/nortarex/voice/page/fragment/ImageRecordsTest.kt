/*
 * Tests the records list of saved picture translations. setUp logs in as a guest and writes a
 * small JPEG. It stores one type 1 translation with a single OCR line through
 * SaveImageTransSuspend and one type 0 translation through SaveBase64ImageTransSuspend. It then
 * opens CameraActivity and its records button to reach RecordsActivity. list is the records
 * RecyclerView the tests share. The tests reopen, delete or clear rows and compare the results
 * with imageRows() read from the table. Native graphics mode lets Bitmap.compress write real JPEG
 * bytes.
 */
package com.nortarex.voice.page.fragment

import android.graphics.Bitmap
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortarex.voice.page.activity.CameraActivity
import com.nortarex.voice.page.activity.PhotoTransResult2Activity
import com.nortarex.voice.page.activity.PhotoTransResultActivity
import com.nortarex.voice.page.activity.imageRows
import com.nortarex.voice.page.activity.loginAsGuest
import com.nortarex.voice.page.activity.next
import com.nortarex.voice.page.activity.waitFor
import com.nortarex.voice.page.adapter.WordsResultAdapter
import com.nortarex.voice.page.dialog.PayTipsDialog
import com.nortarex.voice.reco.OcrLineUtils
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.SaveBase64ImageTransSuspend
import com.nortarex.voice.room.SaveImageTransSuspend
import com.quavavo.voice.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageRecordsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp only once both rows are bound; row() reads view holders from it.
     */
    private lateinit var list: RecyclerView

    /** Two saved translations (the picture one, type 0, and the compare one, type 1), then camera → records. */
    @Before
    fun setUp() {
        loginAsGuest()
        // The camera permission is granted before CameraActivity is built.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val src = File(app.cacheDir, "src.jpg")
        // A blank 40 by 20 bitmap is compressed into src.jpg, and the file's bytes are read back
        // for the Base64 save.
        val jpg = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).let { b ->
            src.outputStream().use { b.compress(Bitmap.CompressFormat.JPEG, 90, it) }; src.readBytes() }
        val db = DatabaseManager.getInstance()
        runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            SaveImageTransSuspend(db, 1, "en", "es", 1, 1,
                listOf(OcrLineUtils.addLine("The cat", "El gato", "0,0,40,0,40,20,0,20", 20, null, null, 0, "en", "es")), src.path)
            // The short sleep separates the two saves in time. That makes the type 0 save the
            // newer one, which the tests expect at position 0.
            Thread.sleep(5)
            SaveBase64ImageTransSuspend(db, UUID.randomUUID().toString(), 0, "en", "es",
                File(app.cacheDir, "t.jpg"), src.path, Base64.encodeToString(jpg, Base64.DEFAULT))
        }
        val camera = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        // Any dialog the camera page shows on start is dismissed before its records button is
        // clicked.
        ShadowDialog.getLatestDialog()?.dismiss()
        camera.findViewById<View>(R.id.btn_records).performClick()
        val records = next(camera, RecordsActivity::class.java)
        list = records.findViewById(R.id.list)
        // Both rows must be counted and position 1 must have a view holder before any test clicks
        // a row.
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
    }

    private fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun recordsListReopenAndDelete() {
        row(0).performClick() // newest first: the translated picture
        val picture = next(list.context as RecordsActivity, PhotoTransResult2Activity::class.java)
        // The picture row must open PhotoTransResult2Activity with the saved transPath as its path
        // extra.
        assertEquals(imageRows().first { it.type == 0 }.transPath, picture.intent.getStringExtra("path"))
        row(1).performClick()
        // The type 1 row opens PhotoTransResultActivity, whose word list must show the OCR line's
        // translation.
        val compare = next(list.context as RecordsActivity, PhotoTransResultActivity::class.java)
        val words = compare.findViewById<RecyclerView>(R.id.list).adapter as WordsResultAdapter
        waitFor { words.items.isNotEmpty() }
        assertEquals("El gato", words.items[0]!!.trans)

        // The record is taken before deleting, because the row is gone afterwards. Its transPath
        // file is what the wait watches.
        val gone = imageRows().first { it.type == 0 }
        // A long press asks for confirmation, and ok deletes both the row and its translated image
        // file.
        row(0).performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { !File(gone.transPath).exists() }
        // Only the compare record is left, in the table and in the adapter alike.
        assertEquals(1, imageRows().size)
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun clearAllEmptiesListAndTable() {
        (list.context as RecordsActivity).findViewById<View>(R.id.btn_clear).performClick()
        // Confirming clear-all must empty both the table and the adapter.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        waitFor { imageRows().isEmpty() }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun exportNeedsMembership() {
        row(1).performClick()
        val compare = next(list.context as RecordsActivity, PhotoTransResultActivity::class.java)
        // For a guest, sharing the text of a compare result must open PayTipsDialog rather than
        // share.
        compare.findViewById<View>(R.id.btn_share_txt).performClick()
        assertEquals(PayTipsDialog::class.java, ShadowDialog.getLatestDialog().javaClass)
    }
}
