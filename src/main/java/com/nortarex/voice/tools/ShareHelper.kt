package com.nortarex.voice.tools

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands text or a file to another app through the system share sheet. Files go out through the
 * app's FileProvider (authority packageName + ".file_provider").
 */
object ShareHelper {
    /** The running image download behind an app://share link; a new link cancels it. */
    @JvmField
    var shareTask: AsyncTask<String, Void, File>? = null

    @JvmStatic
    fun shareText(context: Context, text: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(intent, null))
    }

    /**
     * Shares file, directly to targetPackage when one is given, else through the chooser. A null
     * file (a failed export) shares nothing.
     */
    @JvmStatic
    fun shareFile(context: Context, targetPackage: String?, file: File?) {
        if (file == null || !file.exists()) return
        val uri = FileProvider.getUriForFile(context, context.packageName + ".file_provider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val intent = Intent(Intent.ACTION_SEND).setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (targetPackage != null) {
            intent.setPackage(targetPackage)
            start(context, intent)
        } else {
            start(context, Intent.createChooser(intent, null))
        }
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
