/*
 * Opens agreement pages from the privacy dialog, with one listener instance per link and index
 * choosing the page. Each tap builds an H5Activity intent that carries a signed URL and a title.
 * The intent is started from the dialog's context.
 */
package com.nortarex.voice.page.dialog

import android.content.Intent
import android.view.View
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.activity.H5Activity

/**
 * index is fixed at construction. The dialog supplies only the context used to build the intent,
 * look up the string and start the activity.
 */
class PolicyLinkListener(
    val dialog: PrivacyDialog,
    val index: Int
) : View.OnClickListener {
    /**
     * Each branch starts H5Activity from the dialog's context with a "url" built by
     * ApiClient.buildSignedUrl and a "title" from string resources.
     */
    override fun onClick(v: View?) {
        // Indexes 0 and 2 both open the user agreement with label_1. Index 1 and every other
        // value, including negatives, open the privacy policy with label_2.
        when (index) {
            0 -> {
                val intent = Intent(dialog.context, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/agreement/user_agreement"))
                // The title comes from string resources, so it follows the device's locale.
                intent.putExtra("title", dialog.context.getString(R.string.label_1))
                dialog.context.startActivity(intent)
            }
            1 -> {
                val intent = Intent(dialog.context, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/agreement/privacy_policies"))
                intent.putExtra("title", dialog.context.getString(R.string.label_2))
                dialog.context.startActivity(intent)
            }
            2 -> {
                val intent = Intent(dialog.context, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/agreement/user_agreement"))
                intent.putExtra("title", dialog.context.getString(R.string.label_1))
                dialog.context.startActivity(intent)
            }
            else -> {
                val intent = Intent(dialog.context, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/agreement/privacy_policies"))
                intent.putExtra("title", dialog.context.getString(R.string.label_2))
                dialog.context.startActivity(intent)
            }
        }
    }
}
