/*
 * Handles clicks on the VIP purchase screen by kind. Kind 0 runs the activity's back navigation,
 * and every other kind opens a message dialog showing the consumer rights notice string.
 */
package com.nortarex.voice.page.activity

import com.quavavo.voice.R

import android.view.View
import com.nortarex.voice.page.dialog.MessageDialog

// 点击监听
class BuyVipClickListener(private val activity: BuyVipActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            else -> {
                MessageDialog(activity).showConsumerRights(activity.getString(R.string.consumer_rights_notice))
            }
        }
    }
}
