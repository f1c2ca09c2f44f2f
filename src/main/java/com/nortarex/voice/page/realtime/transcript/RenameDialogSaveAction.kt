/*
 * Save-button action that trims the field. If nothing remains, it shows a toast and keeps the
 * dialog open. Otherwise it passes the name to onNameConfirmed and closes, so "  a  " is saved as
 * "a".
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Context
import android.widget.EditText
import android.widget.Toast

class RenameDialogSaveAction(
    private val editText: EditText,
    private val context: Context,
    private val renameDialog: RenameDialog,
) : () -> Unit {
    override fun invoke() {
        val newName = editText.text.toString().trim()
        if (newName.isEmpty()) {
            Toast.makeText(context, "名称不能为空", Toast.LENGTH_SHORT).show()
            return
        }
        renameDialog.onNameConfirmed?.invoke(newName)
        renameDialog.dialog.dismiss()
    }
}
