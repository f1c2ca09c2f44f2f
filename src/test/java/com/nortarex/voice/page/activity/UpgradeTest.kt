/*
 * Tests the app upgrade flow against the stub server. Each test first publishes one release in
 * versions.json, binds a real ZjDownload2Service through the shadow, and opens HomeActivity, which
 * checks the version. The tests cover the update dialog's text, a download that ends in an install
 * intent for the saved APK, a failed download that leaves the button usable, and a manual check
 * from the Me tab when no newer version exists. until pumps the main looper and polls for a
 * non-null value.
 */
package com.nortarex.voice.page.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.nortarex.voice.page.dialog.UpdateVersionDialog
import com.nortarex.voice.server.download.ZjDownload2Service
import com.nortarex.voice.tools.Md5Utils
import com.quavavo.voice.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.feature.UserManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File

/** The upgrade check on start and from Me, the download through ZjDownload2Service, the install intent. */
@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    @Before
    fun freshToast() {
        ToastUtils.toast = null // the app keeps one Toast in a static; the Application is new per test
    }

    /**
     * There are up to 300 rounds, each idling the looper and then sleeping 50 ms, so about 15 s
     * pass before it fails. The first non-null value is returned.
     */
    private fun <T> until(what: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }

    /** Publishes one release on the stubs/ server and starts home the way StartActivity does. */
    private fun home(release: String): HomeActivity {
        StubServer.url
        // The file is written as a JSON array holding the single release given.
        File(StubServer.data, "versions.json").writeText("[$release]")
        val app = RuntimeEnvironment.getApplication()
        UserManager.getInstance() // StartActivity sets up the account on the main thread before home opens
        // the host creates the bound service and hands its binder to the app
        val binder = Robolectric.setupService(ZjDownload2Service::class.java).onBind(null)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ZjDownload2Service::class.java), binder)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun updateDialog() = until { ShadowDialog.getShownDialogs().filterIsInstance<UpdateVersionDialog>().firstOrNull() }

    @Test
    fun newerVersionDownloadsAndOpensTheInstaller() {
        // The 40000 bytes follow a fixed pattern, so the content comparison would catch a
        // truncated or altered file.
        val apk = ByteArray(40_000) { (it * 7).toByte() }
        // StubServer.url is read first, and the APK is placed under the server's data/files
        // directory.
        File(StubServer.data.apply { StubServer.url }, "files").apply { mkdirs() }.resolve("voice-2.0.apk").writeBytes(apk)
        val home = home("""{"version_code": "2", "version_name": "2.0", "feature": "新增实时翻译", "force_update": 0, "file": "voice-2.0.apk"}""")
        val dialog = updateDialog()
        assertEquals("发现新版本：V2.0", dialog.findViewById<TextView>(R.id.version).text.toString())
        assertEquals("新增实时翻译", dialog.findViewById<TextView>(R.id.content).text.toString())
        dialog.findViewById<TextView>(R.id.btn_update).performClick()
        // Started intents other than ACTION_VIEW are consumed and dropped while this waits.
        val install = until { shadowOf(home).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.quavavo.voice.file_provider", install.data!!.authority)
        // The saved name is the MD5 hex of the full download URL plus .apk, placed under upgrade
        // in the external files directory.
        val file = File(home.getExternalFilesDir(null), "upgrade/" + Md5Utils.md5Hex(StubServer.url + "files/voice-2.0.apk") + ".apk")
        assertTrue(file.readBytes().contentEquals(apk))
        // After the download, the same button offers to install.
        assertEquals(home.getString(R.string.click_install), dialog.findViewById<TextView>(R.id.btn_update).text.toString())
    }

    @Test
    fun failedDownloadLetsTheUserRetry() {
        // The release gives a file_url on port 9 of localhost, where the test expects the download
        // to fail.
        val home = home("""{"version_code": "3", "version_name": "3.0", "file_url": "http://127.0.0.1:9/voice-3.0.apk"}""")
        val dialog = updateDialog()
        dialog.findViewById<TextView>(R.id.btn_update).performClick()
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == "更新失败，请稍后重试" } }
        // After the failure toast, the update button is enabled again for a retry.
        assertTrue(dialog.findViewById<TextView>(R.id.btn_update).isEnabled)
    }

    @Test
    fun currentVersionFromMeSaysSo() {
        val home = home("""{"version_code": "1", "version_name": "1.0"}""")
        // canSelect(4) switches to the Me tab.
        home.canSelect(4)
        // until returns the menu view once the Me fragment's layout exists.
        until { home.findViewById<android.view.View>(R.id.menu_upgrade) }.performClick()
        until { ShadowToast.getTextOfLatestToast()?.takeIf { it == home.getString(R.string.latest_version) } }
        // Version code 1 is not newer, so only the toast appears and no update dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it is UpdateVersionDialog })
    }
}
