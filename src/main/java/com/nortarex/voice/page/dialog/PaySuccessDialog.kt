package com.nortarex.voice.page.dialog

import android.content.Context

/**
 * Told once a payment is confirmed: a one-button MessageDialog that only closes.
 */
class PaySuccessDialog(context: Context) {
    private val dialog = MessageDialog(context)

    fun show() {
        dialog.showSingleButton("支付成功", "会员权益已开通，感谢您的支持", "我知道了")
    }
}
