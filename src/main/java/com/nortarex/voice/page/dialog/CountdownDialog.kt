/*
 * Shows the remaining free real-time ASR minutes from UserManager in a dialog 76% of the screen
 * wide. Its close button is handled by a ClickDispatcher built with this dialog and code 8.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.ClickDispatcher
import com.nortarex.voice.wd.BoldTextView

class CountdownDialog(context: Context) : Dialog(context, R.style.Dialog2) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_countdown)
        val lp = getWindow()!!.getAttributes()
        // A 1080 px wide screen gives 820 px; the setAttributes call below applies it.
        lp.width = (context.resources.displayMetrics.widthPixels * 0.76f).toInt()
        window?.getDecorView()?.findViewById<TextView?>(R.id.btn_close)
            ?.setOnClickListener(ClickDispatcher(this, 8))
        getWindow()!!.setAttributes(getWindow()!!.getAttributes())
        val tvLefttime = window?.getDecorView()?.findViewById<BoldTextView?>(R.id.tv_lefttime)
        // This is read only in onCreate, so showing the same dialog again later keeps the first
        // value.
        tvLefttime?.setText(UserManager.Companion.getInstance().getFreeRealAsrMinutes().toString())
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
