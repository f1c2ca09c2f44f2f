/*
 * Cancel-button action that closes the rename dialog without calling onNameConfirmed.
 */
package com.nortarex.voice.page.realtime.transcript

class RenameDialogDismissAction(
    private val renameDialog: RenameDialog,
) : () -> Unit {
    override fun invoke() {
        renameDialog.dialog.dismiss()
    }
}
