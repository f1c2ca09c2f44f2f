/*
 * Shows an update prompt with the new version number and release notes, and passes update taps to
 * UpdateVersionDialogListener. Tapping update does not close the dialog, so the caller can keep it
 * open and change the button through setUpdateEnabled and setContentText. With forceUpdate set,
 * the user has no way to close the dialog.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavavo.voice.R
import com.nortarex.voice.wd.BoldTextView

class UpdateVersionDialog(
    context: Context,
    private val version: String?,
    private val content: String?,
    private val forceUpdate: Boolean,
    private val listener: UpdateVersionDialogListener,
) : Dialog(context, R.style.Dialog2), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> dismiss()
            // Only the listener is notified; the dialog stays open.
            R.id.btn_update -> listener.onUpdate()
            else -> {}
        }
    }

    public interface UpdateVersionDialogListener {
        fun onUpdate()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_version)
        window?.getDecorView()?.findViewById<ImageView?>(R.id.close)?.setOnClickListener(this)
        window?.getDecorView()?.findViewById<BoldTextView?>(R.id.btn_update)
            ?.setOnClickListener(this)
        window?.getDecorView()?.findViewById<TextView?>(R.id.content)?.setText(content)
        window?.getDecorView()?.findViewById<BoldTextView?>(R.id.version)
            ?.setText("发现新版本：V" + version)
        val lp = window!!.getAttributes()
        lp.width = (context.resources.displayMetrics.widthPixels * 0.86f).toInt()
        window!!.setAttributes(lp)
        // A forced update cannot be dismissed
        if (forceUpdate) {
            // Back presses and outside touches no longer cancel the dialog, and the close button
            // is hidden, so the dialog stays open until code dismisses it.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.getDecorView()?.findViewById<ImageView?>(R.id.close)
                ?.setVisibility(View.GONE)
        }
    }

    /**
     * Both setters search the layout that onCreate sets, so before the dialog is first shown they
     * find no view and do nothing.
     */
    fun setUpdateEnabled(enabled: Boolean) {
        window?.getDecorView()?.findViewById<BoldTextView?>(R.id.btn_update)?.setEnabled(enabled)
    }

    /**
     * Sets the update button's label, not the content text view.
     */
    fun setContentText(text: String?) {
        window?.getDecorView()?.findViewById<BoldTextView?>(R.id.btn_update)?.setText(text)
    }
}
