/*
 * Shows the string passed in the "text" extra full-screen; tapping the content area closes it, and
 * finish removes the exit animation.
 */
package com.nortarex.voice.page.activity

import android.os.Bundle
import android.widget.LinearLayout
import com.quavavo.voice.R
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.wd.BoldTextView

class TextShowActivity : BaseActivity() {
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations removes the closing transition, so the screen disappears
        // at once.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_show)
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
            finish()
        }
        findViewById<BoldTextView>(R.id.tvContent).text = intent.getStringExtra("text")
    }

}
