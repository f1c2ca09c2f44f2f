/*
 * Dialog that offers the fast photo translation option. All three buttons dismiss it, and only
 * btn_open also stores true under "bool_photo_trans_fast" in PrefsUtils. onCreate inflates the
 * layout, sets the width to 86% of the screen and binds the buttons.
 */
package com.nortarex.voice.page.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.tools.PrefsUtils
import com.nortarex.voice.wd.BoldTextView

class FastPhotoTransDialog(val activity: Activity) : Dialog(activity, R.style.TransDialog),
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_close2 -> {
                dismiss()
            }

            R.id.btn_close -> {
                dismiss()
            }

            R.id.btn_open -> {
                dismiss()

                PrefsUtils.putBoolean(activity, "bool_photo_trans_fast", true)
            }
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fast_photo_trans_layout)

        val params = window!!.attributes
        // On a 1080-pixel-wide screen this gives 928, since 1080 × 0.86 = 928.8 and toInt
        // truncates.
        params!!.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()

        findViewById<TextView?>(R.id.btn_close2)?.setOnClickListener(this)
        findViewById<ImageView?>(R.id.btn_close)?.setOnClickListener(this)
        findViewById<BoldTextView?>(R.id.btn_open)?.setOnClickListener(this)

        // The width was changed on the returned object; assigning the attributes back makes the
        // window apply it.
        window!!.attributes = window!!.attributes

    }
}
