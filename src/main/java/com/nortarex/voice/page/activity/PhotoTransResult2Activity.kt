/*
 * Shows a translated image from the "path" extra and lets the user save it to the gallery or share
 * the file. The bitmap decoded in onCreate is both the preview and the data written on save, while
 * imagePath is used again only for sharing. onClick checks storage permission first, and
 * onStoragePermissionGranted then writes a PNG. Before Android 10 the PNG goes into a directory
 * followed by a media scan; on later versions it goes through a pending MediaStore entry.
 */
package com.nortarex.voice.page.activity

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import com.quavavo.voice.R
import com.nortarex.voice.page.bs.BaseActivity
import com.nortarex.voice.page.dialog.FastPhotoTransDialog
import com.nortarex.voice.page.dialog.LoadingDialog
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ShareHelper
import com.nortarex.voice.tools.ToastUtils
import com.nortarex.voice.tools.ToolUtils
import com.nortarex.voice.wd.BoldTextView
import com.nortarex.voice.wd.PhotoPerviewView

import androidx.core.content.ContextCompat
import ui.permission.PermissionRequester
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class PhotoTransResult2Activity : BaseActivity(), View.OnClickListener {

    private var imagePath: String? = null

    /**
     * Held for the whole lifetime of the activity so that saving re-encodes the same pixels that
     * are shown on screen.
     */
    private var previewBitmap: Bitmap? = null

    override fun getStatusBarColor(): Int {
        // 状态栏颜色资源
        return R.color.statusbar_page_bg
    }

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Views are cached by id; a null lookup is not stored and is retried next time.
     */
    private fun findViewCached(id: Int): View? {
        var v = viewCache[id]
        if (v != null) return v
        v = findViewById(id)
        if (v != null) viewCache[id] = v
        return v
    }

    override fun onStoragePermissionGranted() {
        val format = AppUtils2.compactTimeFormat
        var saved = false
        // With no decoded bitmap, nothing is written, saved stays false and the failure toast is
        // shown.
        previewBitmap?.let {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val dir = File(ToolUtils.saveDir)
                if (!dir.exists()) {
                    dir.mkdir()
                }
                // A random UUID name avoids clashes with earlier saves in the same directory.
                val name = UUID.randomUUID().toString() + ".png"
                val file = File(dir, name)
                try {
                    FileOutputStream(file).use { stream -> it.compress(Bitmap.CompressFormat.PNG, 100, stream) }
                    //广播通知系统更新相册
                    val uri = Uri.fromFile(file)
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    sendBroadcast(intent)
                    saved = true
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                val nowTime = System.currentTimeMillis()
                val fileName = UUID.randomUUID().toString() + ".png"
                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. Like the other date columns, it is
                // divided by 1000 because MediaStore stores seconds.
                val nowExpiresTime = nowTime + 24 * 60 * 60 * 1000
                val currentValues = ContentValues()
                currentValues.put(MediaStore.Images.Media.RELATIVE_PATH, ToolUtils.saveDir)
                currentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                currentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                currentValues.put(MediaStore.Images.Media.DATE_ADDED, nowTime / 1000)
                currentValues.put(MediaStore.Images.Media.DATE_MODIFIED, nowTime / 1000)
                currentValues.put(MediaStore.Images.Media.DATE_EXPIRES, nowExpiresTime / 1000)
                // The entry stays pending while it is written. Once the write succeeds, pending is
                // cleared and the expiry is removed so the image stays.
                currentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                val resolver = contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, currentValues)
                try {
                    val fos = resolver.openOutputStream(uri!!)
                    val written = fos!!.use { s -> it.compress(Bitmap.CompressFormat.PNG, 100, s) }
                    // compress returns false when encoding fails; the entry is then left pending
                    // and the failure toast is shown.
                    if (written) {
                        currentValues.clear()
                        currentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        currentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                        resolver.update(uri, currentValues, null, null)
                        saved = true
                    }
                } catch (e: Exception) {
                    // On Android 11 and later, the half-written entry is deleted when any step
                    // throws.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        resolver.delete(uri, null)
                    }
                }

            }
        }
        if (saved) {
            ToastUtils.show2("保存至相册成功")
        } else {
            ToastUtils.show2("保存失败")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_save -> {
                // The requester is created on the first save tap and reused afterwards.
                if (permissionHelper == null) {
                    permissionHelper = PermissionRequester(this, this)
                }
                val requester = permissionHelper
                if (requester != null) {
                    val activity = requester.activity
                    // A result other than 0, which is PERMISSION_GRANTED, means storage access is
                    // missing. Any earlier dialog is dismissed, an explanation dialog is shown,
                    // and the permission is requested.
                    if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        val format = AppUtils2.compactTimeFormat
                        requester.dialog?.dismiss()
                        // 先弹出权限说明，再申请存储权限
                        val tipDialog = LoadingDialog(activity, LoadingDialog.TYPE_STORAGE,
                            "为了正常保存翻译功能，请开启存储权限")
                        requester.dialog = tipDialog
                        tipDialog.show()
                        requester.requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                            PermissionRequester.REQUEST_READ_STORAGE)
                    } else {
                        // With permission already granted, the save runs at once through the
                        // requester's listener.
                        requester.listener.onStoragePermissionGranted()
                    }
                }
            }

            R.id.btn_share -> {
                ShareHelper.shareFile(this, null, File(imagePath!!))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_translate_result2)
        setTitleText(getString(R.string.screenshot_trans))
        imagePath = intent.getStringExtra("path")
        // Loaded once here; both the preview and any later save use this bitmap.
        previewBitmap = BitmapFactory.decodeFile(this.imagePath)
        (findViewCached(R.id.image) as PhotoPerviewView).setImageBitmap(previewBitmap)
        (findViewCached(R.id.btn_save) as BoldTextView).setOnClickListener(this)
        (findViewCached(R.id.btn_share) as BoldTextView).setOnClickListener(this)
        // The optional "fast" extra shows an extra dialog on top of the result.
        if (intent.getBooleanExtra("fast",false)){
            FastPhotoTransDialog(this).show()
        }
    }


}
