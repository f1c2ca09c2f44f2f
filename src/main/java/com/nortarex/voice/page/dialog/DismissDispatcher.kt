/*
 * One dismiss listener shared by several screens: the integer type picks which cleanup to run on
 * target, which is cast to the concrete class that type stands for.
 */
package com.nortarex.voice.page.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.page.fr.RealVoiceFragment
import com.nortarex.voice.page.fragment.ReloadListCoroutine
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class DismissDispatcher(
    val target: View.OnCreateContextMenuListener,
    val type: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {

        val dialog = this.target
        val type = this.type

        // A mismatched type and target throws ClassCastException. Any type outside 0–3 treats
        // target as RealVoiceFragment and reloads its list in that fragment's lifecycleScope.
        when (type) {
            0 -> {
                (dialog as SmsCodeDialog).run {
                    val btnSend = findViewById<TextView>(R.id.btn_send)
                    btnSend.removeCallbacks(countdownRunnable)
                }
            }
            1 -> {
                val self: BuyVipDialog = dialog as BuyVipDialog
                val timer = self.timesView
                // timesView may be null, so the ticker is removed only when the view exists.
                if (timer != null) {
                    timer.handler.removeCallbacks(timer.ticker)
                }
            }

            // Dismissing the dialog tied to type 2 closes the whole BuyVoiceTimeActivity.
            2 -> {
                (dialog as BuyVoiceTimeActivity).run {
                    finish()
                }
            }

            3 -> {
                val self: PayTipsDialog = dialog as PayTipsDialog
                self.pulseAnimator?.cancel()
            }

            else -> {
                (dialog as RealVoiceFragment).run {
                    lifecycleScope.launch { ReloadListCoroutine(this@run).reloadList() }
                }
            }
        }
    }
}
