/*
 * Closes a MessageDialog when one of its buttons is clicked, with actionType choosing any extra
 * work: every value dismisses the dialog, and only type 5 first launches DeleteAllAction against
 * the database on the IO dispatcher in GlobalScope.
 */
package com.nortarex.voice.feature

import android.view.View
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.DeleteAllAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DialogDismissListener(
    private val dialog: MessageDialog,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 ->{
                dialog.dismiss()
            }
            1 ->{
                dialog.dismiss()
            }
            2 ->{
                dialog.dismiss()
            }
            3 ->{
                dialog.dismiss()
            }
            4 ->{
                dialog.dismiss()
            }
            5 ->  {
                val dao = DatabaseManager.getInstance()
                // The delete is fire-and-forget: it is not tied to the dialog or screen, and the
                // dialog closes without waiting for it.
                GlobalScope.launch(Dispatchers.IO) {
                    DeleteAllAction(dao)()
                }
                dialog.dismiss()
            }
            6 ->{
                dialog.dismiss()
            }
            else ->  {
                dialog.dismiss()
            }
        }
    }
}
