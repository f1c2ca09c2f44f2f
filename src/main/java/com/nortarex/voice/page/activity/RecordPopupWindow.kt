/*
 * Shows a popup menu for one translation record in HomeFragment, with delete, share, copy and edit
 * actions. The fragment, the list position and the record are fixed at construction and passed on
 * to the delete and re-translate handlers. Each action dismisses the popup.
 */
package com.nortarex.voice.page.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.page.fragment.DeleteTransClickListener
import com.nortarex.voice.page.fragment.HomeFragment
import com.nortarex.voice.page.fragment.ReTranslateDialog
import com.nortarex.voice.page.fragment.TranslateTextAction
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ShareHelper
import com.nortarex.voice.tools.ToastUtils

class RecordPopupWindow : PopupWindow, View.OnClickListener {
    val fragment: HomeFragment
    val position: Int
    val trans: DBZConversationJTrans

    constructor(fragment: HomeFragment, position: Int, trans: DBZConversationJTrans) : super(fragment.requireContext()) {
        this.fragment = fragment
        this.position = position
        this.trans = trans
        // Touches outside the popup can dismiss it, and the transparent background shows only the
        // inflated layout.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = View.inflate(fragment.requireContext(), R.layout.popup_record_menu, null)
        contentView = view
        view.findViewById<TextView>(R.id.btn_collect).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_share).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_copy).setOnClickListener(this)
        view.findViewById<TextView>(R.id.btn_edit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Despite its id, this button opens a delete confirmation, and
            // DeleteTransClickListener receives the position and the record.
            R.id.btn_collect -> {
                // The popup is dismissed before the dialog opens, so the two never overlap.
                dismiss()
                val context = fragment.requireContext()
                val dlg = MessageDialog(context)
                dlg.showConfirm("提示", "是否确定删除记录？", "取消", "确定", DeleteTransClickListener(fragment, position, dlg, trans))
            }

            R.id.btn_share -> {
                // Shared text is the original, a newline, then the result, for example
                // "hello\n你好".
                ShareHelper.shareText(fragment.requireContext()
                        , trans.original + "\n" + trans.result)
                dismiss()
            }

            R.id.btn_copy -> {
                // The same two-line text is copied to the clipboard.
                AppUtils2.copyToClipboard(trans.original + "\n" + trans.result)
                ToastUtils.show2("复制成功")
                dismiss()
            }

            R.id.btn_edit -> {
                // Any dialog already held in pendingAction is dismissed before it is replaced, so
                // at most one such dialog stays open.
                fragment.pendingAction?.dismiss()
                // TranslateTextAction gets the fragment and the position so the edited translation
                // can update that row.
                fragment.pendingAction = ReTranslateDialog(fragment.requireActivity(), trans, TranslateTextAction(trans, fragment, position))
                fragment.pendingAction?.show()
                dismiss()
            }
        }
    }
}
