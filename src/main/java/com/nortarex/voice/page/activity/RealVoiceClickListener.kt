/*
 * Handles two RealVoiceActivity buttons: type 0 goes back, and any other type calls exportRecords
 * with the activity on the main thread, unless a translation is running.
 */
package com.nortarex.voice.page.activity

import android.view.View
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RealVoiceClickListener(
    private val activity: RealVoiceActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            activity.onBackPressed()
            return
        }
        // Export is refused while translating; the user gets a toast.
        if (activity.translating) {
            ToastUtils.show2("请先停止翻译")
            return
        }
        // The coroutine runs in GlobalScope, so it is not tied to the activity's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            exportRecords(activity)
        }
    }
}
