/*
 * Builds a permission explanation dialog anchored to the top of the screen. The constructor's
 * content fills the description, and type picks the icon and a fixed title.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.quavavo.voice.R

class LoadingDialog(
    context: Context,
    val type: Int,
    val content: String
) : Dialog(context, R.style.attendance_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy_hint)
        // Gravity.TOP places the dialog at the top of the screen rather than in the center.
        window!!.setGravity(Gravity.TOP)
        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.95f).toInt()
        findViewById<TextView>(R.id.desc).text= content

        // Only TYPE_CAMERA, TYPE_RECORD and TYPE_STORAGE change the icon and title. Any other type
        // keeps whatever the layout defines, and the description is still set.
        if (type == TYPE_CAMERA) {
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_camera)
            findViewById<TextView>(R.id.name)!!.text = "相机权限使用说明"
        } else if (type == TYPE_RECORD) {
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_record)
            findViewById<TextView>(R.id.name)!!.text = "录音权限使用说明"
        } else if (type == TYPE_STORAGE) {
            findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.icon_storage)
            findViewById<TextView>(R.id.name)!!.text = "存储权限使用说明"
        }
    }

    /**
     * These are the values accepted for type; the code compares them only by equality.
     */
    companion object {
        const val TYPE_CAMERA = 1
        const val TYPE_RECORD = 2
        const val TYPE_STORAGE = 3
    }
}
