package com.nortarex.voice.feature

import android.view.View
import com.nortarex.voice.page.dialog.MessageDialog
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.DeleteAllAction
import o0O00o0.o00000OO_2
import o0O00o0.o0000OO0_2
import o000Oo0o.OooOo00_2

/**
 * Every actionType dismisses the dialog. Only type 5 does extra work first.
 */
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
            // Type 5 schedules DeleteAllAction and dismisses without waiting for it to complete.
            5 ->  {
                val dao = DatabaseManager.getInstance()
                OooOo00_2.OooOoo(
                    o0000OO0_2.OooOO0,
                    o00000OO_2.OooO0O0,
                    { DeleteAllAction(dao)() },
                    2
                )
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
