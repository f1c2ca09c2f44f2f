/*
 * Shows a dialog with the current user's membership expiry value. Clicks on its close button go to
 * a ClickDispatcher that receives this dialog.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ClickDispatcher
import com.nortarex.voice.wd.BoldTextView

class SpeakerAdapter(context: Context) : Dialog(context, R.style.loading_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speaker_zx)
        val attributes = window!!.attributes
        // The width is 86 percent of the screen width, and it takes effect only after the
        // attributes are reassigned to the window below.
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        window?.decorView?.findViewById<BoldTextView>(R.id.btn_close)?.setOnClickListener(ClickDispatcher(this, 6))
        window!!.attributes = attributes
        val left_time = window?.decorView?.findViewById<BoldTextView>(R.id.left_time)
        left_time?.let {
            val mUserInfo = UserManager.getInstance().userInfo
            // Prefixing an empty string turns the value into text, so a null userInfo or a null
            // expiry yields the text null.
            left_time.text = "" + mUserInfo?.memberExpireAt
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
