/*
 * Shows a membership-expired dialog that displays the current user's expiry value. It offers
 * either dismissal or a path to BuyVipActivity. Both clickable views route to the single onClick,
 * which dismisses the dialog before starting the purchase screen.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.BuyVipActivity
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.SquareImageView

class MemberExpireDialog(context: Context) : Dialog(context, R.style.loading_dialog), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fqfl -> dismiss()
            R.id.btn_receive -> {
                dismiss()
                context.startActivity(Intent(context, BuyVipActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_expire)
        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
        window?.decorView?.findViewById<BoldTextView>(R.id.btn_receive)?.setOnClickListener(this)
        window?.decorView?.findViewById<SquareImageView>(R.id.fqfl)?.setOnClickListener(this)
        window?.decorView?.findViewById<SquareImageView>(R.id.fqfl)?.setFactor(1.097f)
        // The width change made above takes effect only once the modified attributes are assigned
        // back to the window.
        window!!.attributes = attributes
        val expireDate = window?.decorView?.findViewById<TextView>(R.id.tv_expire_date)
        expireDate?.let {
            val userInfo = UserManager.getInstance().userInfo
            // When userInfo is null, string concatenation appends the text null after the label.
            it.text = "会员有效期：" + userInfo?.memberExpireAt
        }
    }
}
