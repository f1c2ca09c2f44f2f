/*
 * Handles clicks for the pay tips dialog: index 0 only dismisses it, and any other index dismisses
 * it and opens BuyVipActivity from the dialog's context.
 */
package com.nortarex.voice.page.dialog

import android.content.Intent
import android.view.View
import com.nortarex.voice.page.activity.BuyVipActivity

class RecognizerHost(
    val dialog: PayTipsDialog,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
                dialog.context.startActivity(Intent(dialog.context, BuyVipActivity::class.java))
            }
        }
    }

}
