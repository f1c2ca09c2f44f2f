/*
 * Web client for H5Activity that fills in a missing title after a page loads and intercepts dial
 * links and app-scheme links before the WebView loads them.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.just.agentweb.WebViewClient
import com.nortarex.voice.feature.SchemeManager

/**
 * 设置web页面客户端
 */
class H5WebViewClient(val view: H5Activity) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        // The page's own title is used only when the activity was given none.
        if (this.view.pageTitle == null) {
            this.view.setTitleText(view?.title)
        }
    }


    override fun shouldOverrideUrlLoading(
        theView: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        // With no WebView the load is cancelled by returning true.
        if (theView == null) {
            return true
        }

        var url: String? = request?.url?.toString()

        // Opens the dialer, then still falls through to the default handling, because this branch
        // does not return.
        if (url != null && url.contains("tel:")) {

            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))

            view.startActivity(intent)

        } else if (url != null && url.contains("app")
            && request?.url?.scheme != "http" && request?.url?.scheme != "https") {

            run {

                SchemeManager.handleScheme(theView.context, url, true)
            }

            return true
        }
        return super.shouldOverrideUrlLoading(theView, request)
    }
}
