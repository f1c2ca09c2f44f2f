/*
 * Shows a consent dialog over StartActivity that the user can leave only through its two buttons.
 * onCreate sets the layout, sizes the window to the screen and puts four clickable spans into two
 * text views. Each span's PolicyLinkListener gets this dialog and its own index from 0 to 3.
 * Accepting stores the "uminit" flag, starts the SDKs, dismisses the dialog, sets up the device id
 * and calls startGuideOrLogin; declining dismisses the dialog and finishes the activity.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavavo.voice.R
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.ui.StartActivity
import com.nortarex.voice.wd.BoldTextView
import widget.ClickableLinkSpan

class PrivacyDialog(val activity: StartActivity) : Dialog(activity, R.style.privacy_dialog_style), View.OnClickListener {
    /**
     * The accept branch runs in a set order: the flag is written and initSdks runs before dismiss,
     * and initDeviceId runs after dismiss but before startGuideOrLogin.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_ok -> {
                PrefsUtils.putBoolean(
                    context,
                    "uminit",
                    true
                )
                ZJApplication.getInstance().initSdks()
                dismiss()

                ZJApplication.getInstance().initDeviceId()
                activity.startGuideOrLogin()
            }
            R.id.btn_cancel -> {
                dismiss()
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.privacy_dialog_layout)
        setCanceledOnTouchOutside(false)
        // Together with the line above, this stops outside taps and the back key from closing the
        // dialog, so onClick is the only way out.
        setCancelable(false)

        window?.decorView?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener(this)
        window?.decorView?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(this)

        window!!.run {
            val lp = attributes
            val dm = context.resources.displayMetrics
            // On a 2400x1080 landscape screen the ratio is 0.5, so the width is 1200 px; on a
            // 1080x2400 portrait screen it is 0.9, so the width is 972 px.
            val ratio =
                if (dm.widthPixels > dm.heightPixels) {
                    0.5f
                } else {
                    0.9f
                }
            lp.width = (dm.widthPixels * ratio).toInt()
            // Assigning the attributes back is what applies the new width to the window.
            attributes = lp
        }

        if (AppUtils2.isHuaweiMarket()) {
            window?.decorView?.findViewById<TextView>(R.id.desc)?.text =
                context.getString(R.string.huawei_desc)
        }

        var str = context.getString(R.string.privacy_ags)
        var sp = SpannableString(str)
        var cs = ClickableLinkSpan(PolicyLinkListener(
            this,
            0
        ), ContextCompat.getColor(
            context,
            R.color.color_Ff973e
        ))
        // The span ranges are fixed character indices, so the privacy_ags text needs at least 49
        // characters or setSpan throws IndexOutOfBoundsException. Any change to the text or a
        // translation must keep these ranges lined up.
        sp.setSpan(cs, 36, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        var link = ClickableLinkSpan(PolicyLinkListener(
            this,
            1
        ), ContextCompat.getColor(
            context,
            R.color.color_Ff973e
        ))
        sp.setSpan(link, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        window?.decorView?.findViewById<TextView>(R.id.content)?.text = sp
        // Without LinkMovementMethod, taps would not reach the ClickableLinkSpan handlers.
        window?.decorView?.findViewById<TextView>(R.id.content)?.movementMethod =
            LinkMovementMethod.getInstance()

        // The same str, sp, cs and link variables are reused here, and privacy_content3 needs at
        // least 66 characters for the ranges below.
        str = context.getString(R.string.privacy_content3)
        sp = SpannableString(str)

        cs = ClickableLinkSpan(PolicyLinkListener(
            this,
            2
        ), ContextCompat.getColor(
            context,
            R.color.color_Ff973e
        ))
        sp.setSpan(cs, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        link = ClickableLinkSpan(PolicyLinkListener(
            this,
            3
        ), ContextCompat.getColor(
            context,
            R.color.color_Ff973e
        ))
        sp.setSpan(link, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        window?.decorView?.findViewById<BoldTextView>(R.id.content2)?.text = sp
        window?.decorView?.findViewById<BoldTextView>(R.id.content2)?.movementMethod =
            LinkMovementMethod.getInstance()
    }

}
