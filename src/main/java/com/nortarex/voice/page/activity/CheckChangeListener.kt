/*
 * Handles checkbox changes on two screens, picked by mode. Mode 0 saves the photo fast-translate
 * flag to preferences, and any other mode pushes the state into the transcript view model's
 * translateEnabled LiveData.
 */
package com.nortarex.voice.page.activity

import android.widget.CompoundButton
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.realtime.transcript.AudioTranscriptActivity
import com.nortarex.voice.tools.PrefsUtils

class CheckChangeListener(val activity: BaseActivity, val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            MODE_TOGGLE_TRANS_FAST -> {
                // This cast throws ClassCastException if mode 0 is used with any activity other
                // than CameraActivity.
                activity as CameraActivity
                PrefsUtils.putBoolean(activity
                        , "bool_photo_trans_fast"
                        , isChecked)
            }
            else -> {
                activity as AudioTranscriptActivity
                activity.viewModel.translateEnabled.value = isChecked
            }
        }
    }

    companion object {
        const val MODE_TOGGLE_TRANS_FAST = 0
        const val MODE_TOGGLE_ASR_TRANS_ENABLED = 1
    }
}
