package oss.upload

import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.server.jbeans.OssConfigBean

/**
 * Completion of an OSS put: the outcome goes to the upload's callback on the main thread, unless
 * the upload was cancelled meanwhile. [config] is the STS configuration the upload used.
 */
class OssUploadCallback(
    private val upload: UploadTask,
    private val config: OssConfigBean,
    private val objectKey: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        deliver(objectKey, true)
    }

    override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
        LogUtils.e("OssUpload", "put ${config.bucket}/$objectKey failed", clientException ?: serviceException)
        deliver(null, false)
    }

    private fun deliver(key: String?, success: Boolean) {
        mainHandler.post {
            if (!upload.cancelled) upload.callback.onResult(key, success)
        }
    }
}
