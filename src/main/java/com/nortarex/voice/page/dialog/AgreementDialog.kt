/*
 * Shows a confirmation dialog over BuyVipActivity. Its label carries two tappable links, and each
 * link opens H5Activity with a signed agreement URL. The confirm button checks the activity's
 * checkbox and starts payment. Back presses and outside touches do not close the dialog, so it
 * closes only through its close icon or its confirm button. The links respond to taps only because
 * onCreate attaches the spans and gives the label LinkMovementMethod.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.page.activity.H5Activity
import widget.ClickableLinkSpan

class AgreementDialog(val activity: BuyVipActivity) :
    Dialog(activity, R.style.loading_dialog), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_close -> dismiss()
            R.id.ok -> {
                dismiss()
                // The checkbox is set before submitPay runs, so the activity already sees the
                // agreement as accepted during that call.
                activity.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                activity.submitPay()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_buy_protocol)
        findViewById<ImageView>(R.id.dialog_close).setOnClickListener(this)
        val attributes = window!!.attributes
        // The width is 86 percent of the screen width; for example, 1080 px gives 928 after
        // truncation.
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        window!!.attributes = attributes
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val labelName = findViewById<TextView>(R.id.label_name)
        val startStr = context.getString(R.string.checkbox_label_str)!!
        val buy_protocol = SpannableString(startStr)
        val clickableLinkSpanBuy = ClickableLinkSpan(
            View.OnClickListener {
                val intent = Intent(activity, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/recharge")
                )
                activity.startActivity(intent)
            }, ContextCompat.getColor(context, R.color.color_f47432))
        // Span offsets count back from the end of the label string, so this first link covers 8
        // characters, from length-22 to length-14. The string must be at least 22 characters long,
        // or setSpan throws.
        buy_protocol.setSpan(
            clickableLinkSpanBuy,
            buy_protocol.length - 22,
            buy_protocol.length - 14,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val clickableLinkSpanPrivacy = ClickableLinkSpan(
            View.OnClickListener {
                val intent = Intent(activity, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra(
                    "url",
                    ApiClient.buildSignedUrl("m/agreement/privacy_policies")
                )
                activity.startActivity(intent)
            },
            ContextCompat.getColor(context, R.color.color_f47432)
        )
        // This link covers 6 characters, from length-14 to length-8, and starts right after the
        // first link ends. The last 8 characters stay plain text.
        buy_protocol.setSpan(
            clickableLinkSpanPrivacy,
            buy_protocol.length - 14,
            buy_protocol.length - 8,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        labelName.text = buy_protocol
        // LinkMovementMethod routes taps inside the label text to its clickable spans.
        findViewById<TextView>(R.id.label_name).movementMethod =
            LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.ok).setOnClickListener(this)
    }
}
