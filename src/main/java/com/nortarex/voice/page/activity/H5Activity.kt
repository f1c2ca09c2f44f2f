/*
 * Hosts a web page in AgentWeb, loading the "url" intent extra and showing the optional "title"
 * extra as the header. The page gets a JavaScript interface named "JsCallback" backed by
 * WebBridge. File picks come back through onActivityResult into filePathCallback. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy; a login-success event rewrites
 * the sid parameter in the URL and reloads the page.
 */
package com.nortarex.voice.page.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.ValueCallback
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.just.agentweb.AgentWeb
import com.quavavo.voice.R
import com.nortarex.voice.bus.LoginZSuccessJEvent
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.feature.WebBridge
import com.nortarex.voice.page.bs.BaseActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class H5Activity : BaseActivity() {
    var originUrl: String? = null
    var agentWeb: AgentWeb? = null
    private var title: String? = null
    /** The title passed in the intent; null lets the page's own title show. */
    val pageTitle: String? get() = title
    /**
     * This is the pending file-chooser callback; onActivityResult answers it and then clears it.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    val FILE_CHOOSER_REQUEST_CODE = 1001

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result: Uri? = data.data
                // A single picked Uri is returned as a one-element array.
                if (result != null && filePathCallback != null) {
                    filePathCallback?.onReceiveValue(arrayOf(result))
                    filePathCallback = null
                    return
                }
            }
            // Cancelling, getting no data or getting a null Uri all answer with null, so the
            // page's chooser request does not stay pending.
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        originUrl = intent.extras?.getString("url")
        title = intent.extras?.getString("title")
        setContentView(R.layout.activity_web)
        title?.let { setTitleText(it) }
        // LayoutParams(-1, -1) makes the web view MATCH_PARENT in both directions.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(findViewById<LinearLayout>(R.id.container), LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .addJavascriptInterface("JsCallback", WebBridge(this))
            .setWebChromeClient(FileChooserChromeClient(this))
            .setWebViewClient(H5WebViewClient(this))
            .createAgentWeb()
            .ready()
            .go(originUrl)
    }

    override fun onDestroy() {
        // AgentWeb's own teardown runs before the activity's.
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the page history; only when AgentWeb cannot go back does the
        // activity handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb?.back() == true) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccess(event: LoginZSuccessJEvent) {
        LogUtils.d("update web originurl:$originUrl")
        var url = originUrl
        val sid = UserManager.getInstance().appSid
        // 动态替换sid参数
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(sid)) {
            // Replaces every "sid=" value up to the next "&"; for example, "a?sid=old&x=1" with
            // sid "s9" becomes "a?sid=s9&x=1". A URL without a sid parameter stays unchanged.
            url = url!!.replace("(sid=[^&]*)".toRegex(), "sid=$sid")
        }
        // A null URL becomes an empty string before it is reloaded.
        originUrl = url ?: ""
        LogUtils.d("update web url:$originUrl")
        agentWeb?.urlLoader?.loadUrl(originUrl)
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }
}
