/*
 * Fetches temporary OSS credentials from the server, then uploads the recorded audio file under a
 * generated object key. The new UploadTask is stored in appConfig, replacing and cancelling any
 * earlier one, and it carries an AudioUploadCallback, which starts SubmitTranscriptCoroutine after
 * a successful upload. A failed config request or a thrown exception turns translation off,
 * dismisses injector and shows the reason; error code -100 also signs out a logged-in user and
 * opens HomeActivity.
 */
package com.nortarex.voice.page.realtime.transcript

import android.content.Intent
import android.text.TextUtils
import app.media.sample.TypedCallbackAdapter
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.TimeUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.feature.ApiClient
import com.nortarex.voice.feature.UserManager
import com.nortarex.voice.page.activity.HomeActivity
import com.nortarex.voice.server.jbeans.OssConfigBean
import com.nortarex.voice.tools.DateFormats
import com.nortarex.voice.tools.Md5Utils
import com.nortarex.voice.tools.ToastUtils
import oss.upload.OssUploadCallback
import oss.upload.UploadTask
import state.DataState
import java.util.Date

/**
 * 获取 OSS 配置并上传音频文件
 */
class StartTranscriptCoroutine(private val viewModel: RealtimeTranscriptViewModel) {
    suspend fun run() {

            val result = try {
                val bean = ApiClient.getApi().getStsOssConfig()
                // Error code 0 marks success; any other code is a failure, and -100 also forces a
                // logout when a user is signed in.
                if (bean.getError_code() == 0) {
                    bean.setDataState(DataState.STATE_SUCCESS)
                } else {
                    if(bean.getError_code() == -100){
                        if(UserManager.getInstance().isLoggedIn()){
                            UserManager.getInstance().logout()
                            val context = ZJApplication.getAppContext()
                            val intent = Intent(context, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("loginout",true)
                            ZJApplication.getAppContext().startActivity(intent)
                        }
                    }
                    bean.setDataState(DataState.STATE_FAILED)
                }
                bean.setMsg(bean.error_reason)
                bean
            } catch (e: Exception) {
                // An exception becomes a failed bean with code -1 and reason 请求失败 instead of
                // propagating out of run.
                OssConfigBean().apply {
                    setDataState(DataState.STATE_ERROR)
                    setError(e)
                    setMsg(e.message)
                    error_code = -1
                    error_reason = "请求失败"
                }
            }

            if (result.isSuccess) {
                // An earlier upload is flagged cancelled and its OSS task is cancelled before it
                // is replaced, so appConfig only tracks the newest upload.
                viewModel.appConfig.let {
                    if (it != null) {
                        it.cancelled = true
                        it.task?.cancel()
                    }
                }
                // 启动上传
                val callback = AudioUploadCallback(viewModel)
                val uploadTask = UploadTask(callback)
                viewModel.appConfig = uploadTask
                // audioFilePath must already hold a value here; a null value throws.
                val audioFilePath = viewModel.audioFilePath.value!!
                if(!uploadTask.cancelled){
                    val provider = OSSStsTokenCredentialProvider(result.accessKeyId,result.accessKeySecret,result.securityToken)
                    val client = OSSClient(ZJApplication.getInstance(),result.endpoint,provider)
                    val uid = UserManager.getInstance().userInfo?.uid
                    // The key name is the MD5 of the user id followed by the current milliseconds;
                    // with no user, the id part is the text null.
                    val timeStamp = uid.toString() + System.currentTimeMillis()
                    val md5String = Md5Utils.md5Hex(timeStamp)
                    val dateStr = TimeUtils.date2String(Date(), DateFormats.dateCompactFormat)
                    // 获取文件扩展名
                    val dotIndex = audioFilePath.lastIndexOf(".")
                    val extension = if (
                        !TextUtils.isEmpty(audioFilePath) &&
                        dotIndex > 0 &&
                        dotIndex < audioFilePath.length - 1
                    ) {
                        audioFilePath.substring(dotIndex + 1)
                    } else {
                        ""
                    }
                    val path = StringBuilder()
                        .append("audios")
                        .append("/")
                        .append(dateStr)
                        .append("/")
                        .append(md5String)
                        .append(".")
                        .append(extension)
                        .toString()
                    val put = PutObjectRequest(result.bucket, path, audioFilePath)
                    put.progressCallback = TypedCallbackAdapter(16)
                    // The upload runs asynchronously. Its handle is kept on uploadTask.task so
                    // that a later run can cancel it, and OssUploadCallback receives the task, the
                    // config and the key.
                    uploadTask.task = client.asyncPutObject(put, OssUploadCallback(uploadTask,result,path))
                }

            } else {
                // 错误处理
                val msgTip = if (result.error_reason != null) result.error_reason else "转写失败，请重试"
                // This is the same teardown as a failed upload, and the toast falls back to the
                // default text only when error_reason is null.
                viewModel.translationEnabled = false
                viewModel.injector?.dismiss()
                ToastUtils.show2(msgTip)
            }

    }

}
