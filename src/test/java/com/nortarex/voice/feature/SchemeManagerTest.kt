package com.nortarex.voice.feature

import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.net.Uri
import android.webkit.WebResourceRequest
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.page.activity.LoginActivity
import com.nortarex.voice.tools.AppDirs
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.Session

/** Deep links as a web page, clientUrl or a push hands them to SchemeManager. */
@RunWith(RobolectricTestRunner::class)
class SchemeManagerTest {
    @Before
    fun fresh() = Session.fresh()

    /** The page in H5Activity follows a link: its WebViewClient is asked whether to load it. */
    private fun follow(h5: H5Activity, link: String): Boolean {
        val webView = h5.agentWeb!!.webView
        // The other answers describe a top-level GET the user tapped, as a real click on a link
        // would produce.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // Under WebViewClient rules, true means the app took the link and false lets the WebView
        // load it.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next start. The
     * !! fails the test when nothing was started.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className

    @Test
    fun memberLinkOpensTheBuyPageAfterLogin() {
        val page = Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java)
            .putExtra("url", ApiClient.buildSignedUrl("m/helps/faq"))
        val h5 = Robolectric.buildActivity(H5Activity::class.java, page).setup().get()
        assertFalse(follow(h5, "https://example.org/apple")) // a web address loads in the page
        follow(h5, "app://member")
        assertEquals(LoginActivity::class.java.name, nextStarted())
        // After Session.login, the same link reaches BuyVipActivity.
        Session.login()
        follow(h5, "app://member")
        assertEquals(BuyVipActivity::class.java.name, nextStarted())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery decodes the picture
    fun pageSavesABase64ImageAndClosesThroughTheBridge() {
        val page = Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java).putExtra("url", "https://example.org/")
        val h5 = Robolectric.buildActivity(H5Activity::class.java, page).setup().get()
        val bridge = shadowOf(h5.agentWeb!!.webView).getJavascriptInterface("JsCallback") as WebBridge
        // A real 4x4 PNG is encoded so the saved file can be compared byte for byte with what the
        // bridge wrote.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        bridge.saveImageBase64("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP))
        // single() also checks that exactly one file is in the images directory.
        assertArrayEquals(png, AppDirs.getImagesDir().listFiles()!!.single().readBytes())
        bridge.closeWebView()
        assertTrue(h5.isFinishing)
    }

    /** A page's share link may come without a picture: QQ and WeChat share the page all the same. */
    @Test
    fun webPageShareWithoutAPicture() {
        val page = Intent(RuntimeEnvironment.getApplication(), H5Activity::class.java).putExtra("url", "https://example.org/")
        val h5 = Robolectric.buildActivity(H5Activity::class.java, page).setup().get()
        for (platform in listOf("qq_friend", "wx_friend"))
            // share_url is percent-encoded, so the nested URL stays one query value. true shows
            // the app took each link although no picture parameter is given.
            assertTrue(follow(h5, "app://share?type=web_page&platform=$platform&share_url=https%3A%2F%2Fexample.org%2F&title=t"))
    }

    @Test
    fun unknownSchemeIsRefused() {
        // Called directly, without a page. false means the link was not handled, and the toast
        // text is the unknown-protocol message.
        assertFalse(SchemeManager.handleScheme(RuntimeEnvironment.getApplication(), "app://nowhere", true))
        assertEquals("未知协议", ShadowToast.getTextOfLatestToast())
    }
}
