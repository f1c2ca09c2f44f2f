/*
 * Pops up copy and delete actions for one text result. Copy puts the result text on the clipboard
 * and closes the popup. Delete only closes the popup and calls onConfirm, so the actual removal is
 * left to the listener.
 */
package com.nortarex.voice.page.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.room.tables.DBZTextJTrans
import com.nortarex.voice.tools.AppUtils2

class TextResultPopup(
    activity: Context,
    private val result: DBZTextJTrans,
    private val listener: TextResultPopupListener
) : PopupWindow(
    activity
), View.OnClickListener {

    interface TextResultPopupListener {
        fun onConfirm()
    }

    init {
        // Outside touches are enabled, and the transparent background means only the inflated
        // layout is visible.
        this.isOutsideTouchable = true
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val contentView =
            View.inflate(activity, R.layout.textresultpopup, null)
        this.contentView = contentView

        contentView.findViewById<TextView>(R.id.btn_del).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.btn_copy).setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_copy -> {
                AppUtils2.copyToClipboard(result.result)
                dismiss()
            }

            R.id.btn_del -> {
                // The popup is dismissed first, so the listener runs after it has already closed.
                dismiss()
                listener.onConfirm()
            }
        }
    }
}
