/*
 * Handles title-bar taps. Action 0 flips the stored kRealtimeUIRotation flag and rotates the
 * activity's arrows to the stored value; any other action behaves like Back.
 */
package com.nortarex.voice.page.realtime.transcript

import android.view.View
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.PrefsUtils

/**
 * 标题栏点击监听器
 */
internal class TitleBarClickListener(private val activity: TranscriptActivity, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val isVertical = PrefsUtils.getBoolean2(ZJApplication.getInstance(), "kRealtimeUIRotation", false)
                PrefsUtils.putBoolean(ZJApplication.getInstance(), "kRealtimeUIRotation", !isVertical)
                // The flag is read back from prefs, so the arrows follow what was saved.
                activity.rotateArrows(true, PrefsUtils.getBoolean2(ZJApplication.getInstance(), "kRealtimeUIRotation", false))
            }

            else -> activity.onBackPressed()
        }
    }
}
