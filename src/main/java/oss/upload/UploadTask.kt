package oss.upload

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask

/**
 * One audio upload to OSS: the running request ([task]), whether a newer upload replaced it
 * ([cancelled]), and who hears the outcome ([callback]).
 */
class UploadTask(val callback: UploadCallback) {
    @Volatile
    var cancelled = false
    var task: OSSAsyncTask<*>? = null

    interface UploadCallback {
        /** [objectKey] is the uploaded object's key on success, null on failure. */
        fun onResult(objectKey: String?, success: Boolean)
    }
}
