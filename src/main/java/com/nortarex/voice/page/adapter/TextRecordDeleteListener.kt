/*
 * When the popup is confirmed, deletes the text record from the database on an IO coroutine.
 * Without waiting for that delete, it removes the row from the adapter and asks the adapter's
 * listener to refresh.
 */
package com.nortarex.voice.page.adapter

import com.nortarex.voice.page.dialog.TextResultPopup
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZTextJTrans

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextRecordDeleteListener(val adapter: TransRecordAdapter, val trans: DBZTextJTrans, val holder: TransRecordAdapter.RecordHolder) : TextResultPopup.TextResultPopupListener {
    override fun onConfirm() {
        GlobalScope.launch(Dispatchers.IO) {
            DatabaseManager.getInstance().database.textDao().deleteById(trans.id)
        }
        // The position is read once, before removal, so removeAt and notifyItemRemoved use the
        // same index.
        val p = holder.layoutPosition
        adapter.records.removeAt(p)
        adapter.notifyItemRemoved(p)
        adapter.listener.onRefresh()
    }
}
