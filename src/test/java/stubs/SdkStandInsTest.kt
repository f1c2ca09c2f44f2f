package stubs

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Looper
import com.zlw.main.recorderlib.RecordManager
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import me.pqpo.smartcropperlib.SmartCropper
import me.rosuh.libmpg123.MPG123
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.sin

/** The SDK stand-ins of stubs/java: recorder from AudioRecord, MP3 encode/decode, SmartCropper scan. */
@RunWith(RobolectricTestRunner::class)
class SdkStandInsTest {
    private fun tone(n: Int, rate: Int) = ShortArray(n) { (8000 * sin(2 * Math.PI * 440 * it / rate)).toInt().toShort() }

    @Test
    fun recorderWritesWavFromMicrophone() {
        var t = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(10) // a microphone gives its samples in real time
                for (i in 0 until size) a[off + i] = (8000 * sin(2 * Math.PI * 440 * t++ / 16000)).toInt().toShort()
                return size
            }
        })
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "rec")
        val rm = RecordManager.getInstance()
        rm.init(RuntimeEnvironment.getApplication(), false)
        rm.changeRecordDir(dir.absolutePath + "/")
        var loudest = 0
        var result: File? = null
        rm.setRecordSoundSizeListener { loudest = maxOf(loudest, it) }
        rm.setRecordResultListener { result = it }
        rm.start()
        Thread.sleep(300)
        rm.stop()
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        val bytes = result!!.readBytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals(bytes.size - 44, java.nio.ByteBuffer.wrap(bytes, 40, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int)
        assertTrue(bytes.size > 44 && loudest in 70..80) // 8000 peak: rms 5657 = 75 dB
    }

    @Test
    fun mp3EncodesAndDecodes() {
        Mp3Encoder.init(16000, 2, 44100, 128)
        val pcm = tone(16000, 16000)
        val buf = ByteArray(200_000)
        val n = Mp3Encoder.encode(pcm, pcm, pcm.size, buf)
        val tail = ByteArray(7200)
        val f = Mp3Encoder.flush(tail)
        tail.copyInto(buf, n, 0, f)
        val dec = MPG123()
        dec.feed(buf, n + f)
        dec.completeStream()
        var samples = 0
        while (true) samples += (dec.readFrame() ?: break).size
        dec.close()
        assertEquals(44100, dec.rate)
        assertEquals(2, dec.numChannels)
        assertTrue("$samples", samples in 88200..88200 + 4 * 1152 * 2)
    }

    @Test
    fun scanFindsTheContentCorners() {
        val bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.DKGRAY)
        for (y in 20 until 80) for (x in 50 until 150) bmp.setPixel(x, y, Color.WHITE)
        val p = SmartCropper.scan(bmp)
        assertEquals(listOf(Point(50, 20), Point(149, 20), Point(149, 79), Point(50, 79)), p.toList())
    }
}
