/*
 * Reward dialog, 86% of the screen wide, whose button and title show the commentDay value from
 * HomeConfigManager's home config, or 1 when the config or the value is null. The close button
 * only dismisses. btn_open dismisses and starts H5Activity with a "url" extra signed by ApiClient
 * for the market comment path.
 */
package com.nortarex.voice.page.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.quavavo.voice.R
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.HomeConfigManager
import com.nortarex.voice.page.activity.H5Activity
import com.nortarex.voice.wd.BoldTextView

class VipRewardDialog(val activity: Activity) : Dialog(activity, R.style.TransDialog), View.OnClickListener {

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> {
                dismiss()
            }

            R.id.btn_open -> {
                dismiss()

                val intent = Intent(activity, H5Activity::class.java)
                HomeConfigManager.getInstance()
                intent.putExtra("url", ApiClient.buildSignedUrl("m/report/market_comment"))
                activity.startActivity(intent)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.volume_lay)

        val params = window!!.attributes
        params!!.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()

        findViewById<BoldTextView>(R.id.btn_open).setOnClickListener(this)
        findViewById<ImageView?>(R.id.close)?.setOnClickListener(this)
        // Assigning the attributes back makes the window apply the width set above.
        window!!.attributes = window!!.attributes

        (findViewById<BoldTextView>(R.id.btn_open)).text =
                "立即领取${HomeConfigManager.getInstance().homeConfig?.commentDay ?: 1}天会员"

        // Offset 4 skips "免费领 ", and the end covers the whole day count plus "天".
        // The day count falls back to 1 when the config is null.
        val days = "${HomeConfigManager.getInstance().homeConfig?.commentDay ?: 1}"
        val ss = SpannableString("免费领 ${days}天 会员")
        // With days "7", start 4 and exclusive end 6 color "7天"; with "30", the end becomes 7 and
        // "30天" is colored.
        ss.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.theme_color)),
                4, // start
                4 + days.length + 1, // end
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Passing the SpannableString keeps the theme_color span on the title.
        findViewById<BoldTextView>(R.id.iv_title).setText(ss)
    }
}
