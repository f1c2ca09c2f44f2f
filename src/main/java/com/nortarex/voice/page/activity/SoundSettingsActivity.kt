/*
 * Shows the sound settings screen: it inflates its layout, sets a fixed title and keeps the status
 * bar transparent, with no state of its own.
 */
package com.nortarex.voice.page.activity

import android.os.Bundle
import com.quavavo.voice.R
import com.nortarex.voice.page.bs.BaseActivity

class SoundSettingsActivity : BaseActivity() {
    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_setting)
        setTitleText("声音设置")
    }

}
