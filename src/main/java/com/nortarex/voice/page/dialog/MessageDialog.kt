/*
 * A reusable message dialog whose single layout serves two shapes: a one-button notice and a
 * two-button confirmation. onCreate inflates the layout, sizes the window and wires the close
 * icon. Each show method calls show() first, which runs onCreate on the first call, and only then
 * fills in the title, content and buttons. Before that the views do not exist, and the safe calls
 * would skip without any error. The one-button form hides cancel and ok and reveals btn_one.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.feature.DialogDismissListener
import com.nortarex.voice.wd.BoldTextView

/**
 * isFixed is read only in onCreate, so it must be decided at construction.
 */
class MessageDialog(context: Context, val isFixed: Boolean = false) : Dialog(context, R.style.Dialog) {
    
    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    fun showConsumerRights(content: String?) {
        showSingleButton("消费者权益保护法", content, "我知道了")
        // This left-aligns the content and must come after showSingleButton, because the view
        // exists only once show() has run.
        window?.decorView?.findViewById<TextView>(R.id.label_name)?.setGravity(Gravity.LEFT)
    }

    fun showSingleButton(title: String?, content: String?, btnText: String?) {
        show()
        window?.decorView?.findViewById<BoldTextView>(R.id.title)?.text = title
        window?.decorView?.findViewById<TextView>(R.id.label_name)?.text = content
        
        window?.decorView?.findViewById<TextView>(R.id.cancel)?.visibility = View.GONE
        window?.decorView?.findViewById<TextView>(R.id.ok)?.visibility = View.GONE
        window?.decorView?.findViewById<TextView>(R.id.btn_one)?.visibility = View.VISIBLE
        window?.decorView?.findViewById<TextView>(R.id.btn_one)?.text = btnText
        // The button's click goes to a DialogDismissListener with code 4. Cancel in showConfirm
        // uses 3, and the close icon uses 1.
        window?.decorView?.findViewById<TextView>(R.id.btn_one)?.setOnClickListener(DialogDismissListener(this, 4))
    }

    fun showConfirm(title: String?, content: String, cancelText: String?, okText: String?, onClickListener: View.OnClickListener?) {
        show()
        window?.decorView?.findViewById<BoldTextView>(R.id.title)?.text = title
        window?.decorView?.findViewById<TextView>(R.id.label_name)?.text = content
        window?.decorView?.findViewById<TextView>(R.id.cancel)?.text = cancelText
        window?.decorView?.findViewById<TextView>(R.id.ok)?.text = okText
        
        window?.decorView?.findViewById<TextView>(R.id.cancel)?.setOnClickListener(DialogDismissListener(this, 3))
        // A null onClickListener leaves the ok button with no action.
        window?.decorView?.findViewById<TextView>(R.id.ok)?.setOnClickListener(onClickListener)
    }

    fun showConfirmWithListeners(title: String?, content: String, cancelText: String?, okText: String?, cancelListener: View.OnClickListener?, okListener: View.OnClickListener?) {
        show()
        window?.decorView?.findViewById<BoldTextView>(R.id.title)?.text = title
        window?.decorView?.findViewById<TextView>(R.id.label_name)?.text = content
        window?.decorView?.findViewById<TextView>(R.id.cancel)?.text = cancelText
        window?.decorView?.findViewById<TextView>(R.id.ok)?.text = okText
        
        // Unlike showConfirm, cancel gets no built-in handler here, so both buttons run only the
        // caller's listeners.
        window?.decorView?.findViewById<TextView>(R.id.cancel)?.setOnClickListener(cancelListener)
        window?.decorView?.findViewById<TextView>(R.id.ok)?.setOnClickListener(okListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_message)
        if (isFixed) {
            // The window type must be set before the window is added, which show() does after
            // onCreate returns.
            window!!.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
        }
        // The width is 86% of the screen width, truncated: a 1080 px screen gives 928 px.
        window!!.attributes.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        // Assigning the attributes back is what makes the window apply the changed width.
        window!!.attributes = window!!.attributes
        
        window?.decorView?.findViewById<ImageView>(R.id.close)?.setOnClickListener(DialogDismissListener(this, 1))
    }
}
