package start

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortarex.voice.ui.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import stubs.StubServer
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start, as the system would do it: the stubs/ server runs, Robolectric creates the
 * application from the manifest and launches the launcher activity, the main looper runs, and the
 * texts on the screen are printed and the screen is drawn to target/screenshots/start.png.
 * Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {
    @Test
    fun start() {
        println("stubs/server: " + StubServer.url)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val windows = mutableListOf<View>(activity.window.decorView)
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let { windows += it.window!!.decorView }
        println("screen: " + activity.javaClass.simpleName)
        windows.forEach { root -> texts(root).forEach { println("  text: $it") } }
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in windows) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 480, root.measuredHeight)
            canvas.save()
            canvas.translate(0f, ((800 - root.measuredHeight) / 2).toFloat().coerceAtLeast(0f).takeIf { root !== windows[0] } ?: 0f)
            root.draw(canvas)
            canvas.restore()
        }
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: " + file.absolutePath)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
