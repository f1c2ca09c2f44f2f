/*
 * Click handler that deletes one translation record. It removes the row by id on an IO coroutine
 * and, without waiting for that delete, drops the same position from the fragment's chat list and
 * closes the dialog.
 */
package com.nortarex.voice.page.fragment

import android.view.View
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteTransClickListener(
    private val fragment: HomeFragment,
    private val position: Int,
    private val dialog: MessageDialog,
    private val dbConversationTrans: DBZConversationJTrans
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        GlobalScope.launch(Dispatchers.IO) {
            DatabaseManager.getInstance().database.conversationDao().deleteById(dbConversationTrans.id)
        }
        fragment.apply {
            // The position must still be this record's index in messages, or a different row
            // disappears from the screen.
            chatAdapter.messages.removeAt(position)
            chatAdapter.notifyItemRemoved(position)
            dialog.dismiss()
        }
    }
}
