/*
 * Shows a payment tip dialog whose tip text holds the user's city name and pulses by scaling while
 * the dialog is open. The close button, the buy button and dismissal are each routed to a
 * dispatcher object built with this dialog and the codes 0, 1 and 3. The animator lives in a
 * field, so one instance is kept and restarted.
 */
package com.nortarex.voice.page.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SquareConstraintLayout

class PayTipsDialog(context: Context) : Dialog(context, R.style.Dialog2) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paytips)
        var lp = getWindow()!!.getAttributes()
        lp.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        getWindow()!!.setAttributes(lp)
        val payTips = findViewById<TextView>(R.id.pay_tips)
        payTips.setText(UserManager.Companion.getInstance().getCityName())
        val clBg = findViewById<SquareConstraintLayout>(R.id.cl_bg)
        clBg.setFactor(1.24367f)

        // Pulsing scale animation on the tips text, created once
        if (pulseAnimator == null) {
            // The null check keeps a single AnimatorSet per dialog, so a later onCreate reuses it
            // instead of building another.
            pulseAnimator = AnimatorSet()
            val scaleX =
                ObjectAnimator.ofFloat(findViewById<TextView>(R.id.pay_tips), "scaleX", 1f, 0.8f)
            val scaleY =
                ObjectAnimator.ofFloat(findViewById<TextView>(R.id.pay_tips), "scaleY", 1f, 0.8f)
            // Each axis shrinks from 1 to 0.8 over 600 ms and then reverses, repeating forever, so
            // one full pulse in and out takes 1200 ms. Both axes share these settings, which keeps
            // them in step.
            scaleX.setDuration(600)
            scaleX.setRepeatCount(ObjectAnimator.INFINITE)
            scaleX.setRepeatMode(ObjectAnimator.REVERSE)
            scaleY.setDuration(600)
            scaleY.setRepeatCount(ObjectAnimator.INFINITE)
            scaleY.setRepeatMode(ObjectAnimator.REVERSE)
            pulseAnimator?.playTogether(scaleX, scaleY)
        }
        pulseAnimator?.start()


        findViewById<TextView>(R.id.btn_close).setOnClickListener(
            RecognizerHost(this, 0)
        )
        findViewById<BoldTextView>(R.id.btn_buy).setOnClickListener(
            RecognizerHost(this, 1)
        )
        setOnDismissListener(
            DismissDispatcher(this, 3)
        )
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }


    /**
     * Set to null at construction, before onCreate reads it; afterwards it holds the pulse set.
     */
    var pulseAnimator: AnimatorSet? = null
}
