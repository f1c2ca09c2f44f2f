/*
 * Shows a discount offer dialog whose price label includes the constructor's discount; for
 * example, a discount of 30 produces a label ending in ¥30. The offer button dismisses the dialog
 * and opens BuyVipActivity, while the close label only dismisses it.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.wd.BoldTextView

class VipOfferDialog(context: Context, val discount: Int) :
    Dialog(context, R.style.loading_dialog), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fqfl -> {
                dismiss()
                context.startActivity(Intent(context, BuyVipActivity::class.java))
            }
            R.id.close -> dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_giveaway_gift)
        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        findViewById<TextView>(R.id.close).setOnClickListener(this)
        findViewById<BoldTextView>(R.id.fqfl).setOnClickListener(this)
        // The attributes are reassigned after the listeners are set, which applies the 86 percent
        // width computed above.
        window!!.attributes = attributes
        (findViewById<View>(R.id.coupon_price) as BoldTextView).text = "立省¥$discount"
    }
}
