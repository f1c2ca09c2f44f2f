package com.nortarex.voice.page.activity

import android.view.View
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RealVoiceClickListener(
    private val activity: RealVoiceActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 acts as the back button. Any other value exports the records.
        if (type == 0) {
            activity.onBackPressed()
            return
        }
        // Export is refused while translating. The user gets a toast and the adapter is not
        // cleared.
        if (activity.isTranslating) {
            ToastUtils.show("请先停止翻译")
            return
        }
        GlobalScope.launch(Dispatchers.Main) {
            // The copy is taken before the adapter is cleared, so the dialog still gets every
            // record after the list on screen is emptied.
            val localList: ArrayList<TransZjAudio3Result> = activity.getFullListCopy()
            activity.serviceMessageAdapter.clear()
            ExportRecordsDialogFragment.newInstance(localList)
                .show(activity.supportFragmentManager, activity.javaClass.simpleName)
        }
    }
}
