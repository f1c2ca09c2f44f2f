/*
 * Handles clicks on the login screen's agreement links by opening H5Activity. Type 0 shows the
 * privacy policy and any other type shows the user agreement. Each branch passes a URL signed by
 * ApiClient as the "url" extra and a string resource as the "title" extra.
 */
package com.nortarex.voice.page.activity

import android.content.Intent
import android.view.View
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager

class AgreementClickListener(
    private val loginActivity: LoginActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val context = loginActivity
        // Only exactly 0 picks the privacy policy; 1, 2 or -1 all fall through to the user
        // agreement below.
        if (type == 0) {
            context.startActivity(Intent(context, H5Activity::class.java).apply {
                HomeConfigManager.getInstance()
                putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/privacy_policies")
                )
                putExtra("title", context.getString(R.string.privacy_title))
            })
            return
        }
        context.startActivity(Intent(context, H5Activity::class.java).apply {
            HomeConfigManager.getInstance()
            putExtra(
                "url",
                ApiClient.buildSignedUrl("m/agreement/user_agreement")
            )
            putExtra("title", context.getString(R.string.privacy_title2))
        })
        return
    }
}
