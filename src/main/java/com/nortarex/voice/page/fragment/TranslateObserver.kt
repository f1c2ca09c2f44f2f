/*
 * Observer for one retranslation response tied to a record and its list position. On success it
 * closes the pending action, stores the edited text and new translation, recomputes both MD5 keys,
 * refreshes the row and saves on IO. On failure it shows the message and resets the pending
 * action.
 */
package com.nortarex.voice.page.fragment

import androidx.lifecycle.Observer
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TranslateObserver(
    private val fragment: HomeFragment,
    private val record: DBZConversationJTrans,
    private val text: String,
    private val position: Int
) : Observer<TransZjText3Bean> {

    override fun onChanged(t: TransZjText3Bean) {
        fragment.apply {
            if (t.isSuccess) {
                pendingAction?.dismiss()
                record.apply {
                    original = text;result = t.translation.result
                    // Each key hashes text plus language code: result "Hola" with langTo "es"
                    // hashes "Holaes". A null code concatenates as "null".
                    md5To = Md5Utils.md5Hex(record.result + record.langTo)
                    md5From = Md5Utils.md5Hex(record.original + record.ttsLangFrom)
                }
                //更新界面展示
                chatAdapter.notifyItemChanged(position)
                GlobalScope.launch(Dispatchers.IO) {
                    saveTransRecord(record)
                }
            } else {
                ToastUtils.show2(t.msg)
                pendingAction?.updateViewState()
            }
        }

    }
}
