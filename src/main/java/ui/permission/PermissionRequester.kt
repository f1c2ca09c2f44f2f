/*
 * Requests runtime permissions for a fragment or an activity and turns the system result into a
 * callback, a settings dialog or a toast. requestAudioPermission calls back at once when the
 * permission is already held. Otherwise it shows a loading dialog and asks the system, and the
 * host must pass the later result into handlePermissionResult. When a fragment was given,
 * rationale checks and requests go through the fragment; otherwise they go through the activity.
 * Results for storage and camera are handled by their request codes.
 */
package ui.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import com.nortarex.voice.R
import com.nortarex.voice.page.dialog.LoadingDialog
import com.nortarex.voice.page.dialog.PermissionDialog
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ToastUtils
import androidx.core.content.ContextCompat

class PermissionRequester(val activity: Activity, val listener: PermissionCallback) {
    /**
     * Set only by the secondary constructor; while it is null, the activity makes requests and
     * answers rationale checks.
     */
    var fragment: Fragment? = null
    /**
     * The loading dialog from the latest audio request; each new request dismisses the old one
     * before replacing it.
     */
    var dialog: LoadingDialog? = null

    /**
     * Calls requireActivity, so the fragment must already be attached to an activity or
     * construction throws.
     */
    constructor(fragment: Fragment, listener: PermissionCallback) : this(
        fragment.requireActivity(),
        listener
    ) {
        this.fragment = fragment
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val context: Context = activity
        // Any request code other than the three constants is ignored and has no effect.
        when (requestCode) {
            REQUEST_RECORD_AUDIO -> {
                // An empty grantResults counts as not granted, and only index 0 is read, since each
                // request asks for one permission.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listener.onAudioPermissionGranted()
                } else if (!shouldShowRationale(Manifest.permission.RECORD_AUDIO)) {
                    PermissionDialog(context).showPermission(
                        R.mipmap.micro_phone,
                        "麦克风权限已关闭",
                        context.getString(R.string.permisson_audio)
                    )
                } else {
                    ToastUtils.show("请开启麦克风权限")
                }
            }
            REQUEST_READ_STORAGE -> {
                // Same rule as the other branches with the test inverted: empty results do not lead
                // to the granted callback.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!shouldShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        PermissionDialog(context).showPermission(
                            R.mipmap.ic_storage,
                            "存储权限已关闭",
                            context.getString(R.string.permisson_storage_audio)
                        )
                    } else {
                        ToastUtils.show("请允许访问存储空间")
                    }
                } else {
                    listener.onStoragePermissionGranted()
                }
            }
            REQUEST_CAMERA -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    listener.onCameraPermissionGranted()
                } else if (!shouldShowRationale(Manifest.permission.CAMERA)) {
                    PermissionDialog(context).showPermission(
                        R.mipmap.camera,
                        "录像权限已关闭",
                        context.getString(R.string.permisson_camera)
                    )
                } else {
                    ToastUtils.show("请开启摄像头权限")
                }
            }
        }
    }

    fun shouldShowRationale(permission: String): Boolean {
        val fragment = this.fragment
        // Checks through the fragment when there is one, so the answer comes from the same
        // component that made the request.
        return (if (fragment != null) {
            fragment.shouldShowRequestPermissionRationale(permission)
        } else {
            activity.shouldShowRequestPermissionRationale(permission)
        })
    }

    /**
     * When a fragment is set, the result reaches its onRequestPermissionsResult, which
     * BaseFragment forwards to handlePermissionResult.
     */
    fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        val fragment = this.fragment
        if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode)
        } else {
            activity.requestPermissions(permissions, requestCode)
        }
    }

    fun requestAudioPermission(title: String, message: String) {
        val activity = this.activity
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val format = AppUtils2.compactTimeFormat
            // Any earlier loading dialog is closed first, so only one stays open.
            dialog?.dismiss()
            val style = LoadingDialog.TYPE_RECORD
            val loadingDialog = LoadingDialog(activity, style, message)
            this.dialog = loadingDialog
            loadingDialog.show()
            // handlePermissionResult never closes this dialog; it stays up until the host
            // dismisses it, as BaseFragment does in onResume.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        } else {
            listener.onAudioPermissionGranted()
        }
    }

    interface PermissionCallback {
        fun onAudioPermissionGranted()
        fun onStoragePermissionGranted()
        fun onCameraPermissionGranted()
    }

    companion object {
        const val REQUEST_RECORD_AUDIO = 100235
        const val REQUEST_READ_STORAGE = 100236
        const val REQUEST_CAMERA = 100237
    }
}
