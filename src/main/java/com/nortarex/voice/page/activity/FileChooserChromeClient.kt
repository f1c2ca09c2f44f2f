/*
 * Answers file-upload requests from the web page by opening the system image picker. It stores the
 * WebView's callback on the activity, which receives the picker result under its request code and
 * must pass the chosen URIs back to the page.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebView
import com.just.agentweb.WebChromeClient

// WebView辅助类（为H5页面选择图片）
class FileChooserChromeClient(private val activity: H5Activity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: android.webkit.WebChromeClient.FileChooserParams?
    ): Boolean {

        // The callback is kept so the activity can return the selected image later; the WebView
        // waits until that callback is called.
        activity.filePathCallback = filePathCallback
        // The picker parameters from the page are ignored, and only images from external storage
        // can be chosen.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*" // 只允许选择图片
        activity.startActivityForResult(intent, activity.FILE_CHOOSER_REQUEST_CODE)
        // Returning true tells the WebView that this app handles the request and will call the
        // callback itself.
        return true
    }
}
