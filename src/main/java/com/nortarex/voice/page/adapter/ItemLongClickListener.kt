/*
 * Handles a long press on a text record by opening a TextResultPopup for that record, with a
 * TextRecordDeleteListener for the same record and holder. The popup is placed near the touch
 * point the holder stored.
 */
package com.nortarex.voice.page.adapter

import android.view.Gravity
import android.view.View

import com.nortarex.voice.page.dialog.TextResultPopup

class ItemLongClickListener(val adapter: TransRecordAdapter, val holder: TransRecordAdapter.RecordHolder, val view: View) : View.OnLongClickListener {
    override fun onLongClick(p0: View): Boolean {
        // layoutPosition is read when the press happens, so it matches the row the holder shows
        // now.
        val trans = adapter.records[holder.layoutPosition]

        val popup = TextResultPopup(p0.context, trans, TextRecordDeleteListener(adapter, trans, holder))

        // Place the popup at the last touch point, relative to the item's parent
        popup.showAtLocation(view.parent as View, Gravity.TOP or Gravity.LEFT,
                holder.downX.toInt() - adapter.itemMargin,
                holder.downY.toInt() - adapter.selectedIndex)
        return true
    }
}
