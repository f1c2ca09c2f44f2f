/*
 * Shows an optional text tip in a dialog that leaves the screen behind it undimmed, and can show
 * it rotated.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.quavavo.voice.R

class ContentTipDialog(context: Context, private val content: String?) : Dialog(context, R.style.Dialog2) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialogtip)
        getWindow()!!.getAttributes().dimAmount = 0f
        // Null or empty content hides the text view instead of leaving a blank line.
        window?.getDecorView()?.findViewById<TextView?>(R.id.tv_dialog_content)
            ?.setVisibility(if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE)
        window?.getDecorView()?.findViewById<TextView?>(R.id.tv_dialog_content)?.setText(content)
    }

    public fun showRotated(rotation: Float) {
        // The rotation is in degrees and is set on the decor view before show, so the first
        // display is already rotated.
        window?.getDecorView()?.setRotation(rotation)
        show()
    }
}
