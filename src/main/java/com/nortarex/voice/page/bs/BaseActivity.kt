/*
 * Tints the status bar, wires the standard top-left button to an ActivityFinishListener, and
 * routes runtime permission requests through a lazily created PermissionRequester. Subclasses call
 * requestCameraPermission or requestPermissionDialog. The system's result arrives in
 * onRequestPermissionsResult and is forwarded to the helper, which reports back through the
 * PermissionCallback methods; these do nothing unless overridden. The helper's dialog is shown
 * while a request is pending and is dismissed in onResume.
 */
package com.nortarex.voice.page.bs

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.quavavo.voice.R
import com.nortarex.voice.page.dialog.LoadingDialog
import com.nortarex.voice.tools.AppUtils2
import androidx.core.content.ContextCompat
import ui.base.ActivityFinishListener
import ui.permission.PermissionRequester

abstract class BaseActivity: AppCompatActivity(),
    PermissionRequester.PermissionCallback {

    var permissionHelper: PermissionRequester? = null

    /**
     * Declared final so every layout-id content view gets the img_top_left hook. The View overload
     * does the same with code 1 instead of 0, and a missing img_top_left is skipped.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        findViewById<View>(R.id.img_top_left)?.setOnClickListener(ActivityFinishListener(this, 0))
    }
    override fun setContentView(view: View?) {
        super.setContentView(view)
        findViewById<View?>(R.id.img_top_left)?.setOnClickListener(ActivityFinishListener(this, 1))
    }
    protected fun setLeftButton(clickListener: View.OnClickListener, @DrawableRes icon:Int){
        // Unlike the title setters, this assumes title_left exists, so a layout without it throws
        // on the next line.
        val imgLeft = findViewById<ImageView>(R.id.title_left)
        imgLeft.setImageResource(icon)
        imgLeft.visibility = View.VISIBLE
        imgLeft.setOnClickListener(clickListener)
    }

    protected open fun getStatusBarColor() = R.color.theme_bg
    fun requestCameraPermission(btnText: String) {
        // Created on first use here or in requestPermissionDialog, with this activity acting as
        // both host and callback.
        if (permissionHelper == null) {
            permissionHelper = PermissionRequester(this, this)
        }
        permissionHelper?.run {
            // If the permission is already granted, the dialog and system prompt are skipped and
            // the callback runs at once. Otherwise any earlier dialog is dismissed before a new
            // camera-type one replaces it, so only one dialog is held.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                val time = AppUtils2.compactTimeFormat
                // 显示权限请求弹窗
                dialog?.dismiss()
                dialog = LoadingDialog(activity, LoadingDialog.TYPE_CAMERA, btnText)
                dialog?.show()
                requestPermissions(arrayOf(Manifest.permission.CAMERA), PermissionRequester.REQUEST_CAMERA)
            } else {
                listener.onCameraPermissionGranted()
            }
        }
    }
    protected fun requestPermissionDialog(mic: String, btnText: String) {
        if (permissionHelper == null) {
            permissionHelper = PermissionRequester(this, this)
        }
        permissionHelper?.requestAudioPermission(mic, btnText)
    }
    fun setTitleText(str:String?){
        val tv_title = findViewById<TextView?>(R.id.tv_title)
        tv_title?.text = str
    }
    protected fun setTitleRes(@StringRes requestedResId:Int){
        val tv_title = findViewById<TextView?>(R.id.tv_title)
        tv_title?.text = getString(requestedResId)
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColor())
            .statusBarDarkFont(true)
            .init()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.handlePermissionResult(requestCode, permissions, grantResults)

    }
    override fun onCameraPermissionGranted() {

    }

    override fun onStoragePermissionGranted() {

    }
    override fun onAudioPermissionGranted() {

    }
    override fun onResume() {
        super.onResume()
        // Returning from the system permission prompt resumes the activity, which closes the
        // pending request dialog.
        permissionHelper?.dialog?.dismiss()
    }
}
