/*
 * Base fragment that gives subclasses runtime permission handling and a cache tied to the view.
 * The PermissionRequester is created on the first audio request and reused after that. The system
 * result is forwarded to it, and its loading dialog is dismissed whenever the fragment resumes.
 * The cache is emptied each time the view is destroyed, and a back view, if the layout has one,
 * gets a ClickDispatcher.
 */
package ui.base

import com.quavavo.voice.R

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.nortarex.voice.page.activity.ClickDispatcher
import ui.permission.PermissionRequester

abstract class BaseFragment : Fragment(), PermissionRequester.PermissionCallback {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var permissionRequester: PermissionRequester? = null
    val cache = LinkedHashMap<Any, Any>()

    override fun onAudioPermissionGranted() {}

    /**
     * Storage and camera grants are final no-ops here, so subclasses can react only to audio
     * grants.
     */
    final override fun onStoragePermissionGranted() {}

    final override fun onCameraPermissionGranted() {}

    open fun clearCache() {
        cache.clear()
    }

    fun requestAudioPermission(title: String, message: String) {
        if (permissionRequester == null) {
            permissionRequester = PermissionRequester(this, this)
        }
        permissionRequester?.requestAudioPermission(title, message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester?.handlePermissionResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the system permission prompt resumes the fragment, which closes the
        // loading dialog opened for the pending request.
        permissionRequester?.dialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.iv_back)?.apply {
            setOnClickListener(ClickDispatcher(this@BaseFragment, 3))
        }
    }
}
