/*
 * Transparent, outside-touchable popup whose message is the can_not_detect_any_text string
 * formatted with the given text. With autoClose, a UiTaskRunnable2 holding this popup and code 9
 * is posted on the text view to run after 3000 ms. Without autoClose, nothing is scheduled.
 */
package com.nortarex.voice.page.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.asr.UiTaskRunnable2

class TipPopupWindow(context: Context, text: String, autoClose: Boolean = false) :
    PopupWindow(context) {
    init {
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = View.inflate(context, R.layout.tip_popup_layout, null)
        contentView.findViewById<TextView>(R.id.text).text = context.getString(R.string.can_not_detect_any_text, text)
        if (autoClose) contentView.findViewById<TextView>(R.id.text).postDelayed(
            UiTaskRunnable2(
                this,
                9
            ), 3000
        )
    }
}
