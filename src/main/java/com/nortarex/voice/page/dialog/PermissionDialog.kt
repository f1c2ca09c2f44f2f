/*
 * Explains a denied permission and offers to open this app's system settings page. Callers use
 * showPermission rather than show, because showPermission fills in the permission name,
 * description and icon after the dialog is shown.
 */
package com.nortarex.voice.page.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavavo.voice.R
import com.nortarex.voice.wd.BoldTextView

class PermissionDialog(context: Context) : Dialog(context, R.style.loading_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        val attributes = window!!.attributes
        attributes.width = (context.resources.displayMetrics.widthPixels * 0.8f).toInt()
        window!!.attributes = attributes
        findViewById<ImageView>(R.id.close).setOnClickListener { dismiss() }
        findViewById<BoldTextView>(R.id.cancel).setOnClickListener { dismiss() }
        // Opens the app details screen in system settings for this package, then closes the
        // dialog.
        findViewById<BoldTextView>(R.id.btn_one).setOnClickListener {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
            context.startActivity(intent)
            dismiss()
        }
    }

    fun showPermission(iconRes: Int, permissionName: String?, permissionDesc: String?) {
        // show() runs first because onCreate, which sets the content view, happens on the first
        // show. Before that, the lookups below would return null and the !! would throw.
        show()
        findViewById<TextView>(R.id.perssion_name)!!.text = permissionName
        findViewById<TextView>(R.id.perssion_desc)!!.text = permissionDesc
        findViewById<TextView>(R.id.perssion_name)!!.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(context, iconRes),
            null,
            null,
            null
        )
    }
}
