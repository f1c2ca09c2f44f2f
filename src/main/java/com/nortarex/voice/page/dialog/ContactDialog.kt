/*
 * Shows a contact card for the phone number and WeChat id given at construction, and wires its
 * close, call and copy buttons to DialogActionListener instances that read those two values back
 * from the dialog. onCreate builds the views once, and onStart resizes the window each time the
 * dialog is shown.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.quavavo.voice.R

class ContactDialog(context: Context, val phone: String, val wechatId: String) : Dialog(context, R.style.Dialog) {
    
    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_contact_dialog)
        setCanceledOnTouchOutside(true)
        
        findViewById<TextView>(R.id.tv_phone).text = phone
        findViewById<TextView>(R.id.tv_wechat).text = wechatId
        
        findViewById<View>(R.id.tv_close).setOnClickListener(DialogActionListener(this, 0))
        findViewById<Button>(R.id.btn_call).setOnClickListener(DialogActionListener(this, 1))
        findViewById<Button>(R.id.btn_copy_wechat).setOnClickListener(DialogActionListener(this, 2))
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            // The width is 88% of the screen width, truncated: a 1080 px screen gives 950 px. The
            // height follows the content.
            it.setLayout((it.context.resources.displayMetrics.widthPixels * 0.88f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
