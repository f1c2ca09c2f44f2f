/*
 * Receives the result of an audio upload. On success it starts the transcription request for the
 * uploaded object key; on failure it turns translation off, dismisses injector and shows an error
 * toast.
 */
package com.nortarex.voice.page.realtime.transcript

import com.nortarex.voice.tools.ToastUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import oss.upload.UploadTask

/**
 * 实时转写 - 上传文件回调
 */
class AudioUploadCallback(private val viewModel: RealtimeTranscriptViewModel) : UploadTask.UploadCallback {

    override fun onResult(objectKey: String?, success: Boolean) {
            if (success) {
                val key = objectKey!!
                // The submit request is launched in the view model's scope because onResult is not
                // a suspend function.
                viewModel.viewModelScope.launch {
                    // 开始转写异步
                    SubmitTranscriptCoroutine(viewModel,key).run()
                }


            } else {
                // 错误处理
                viewModel.translationEnabled = false
                viewModel.injector?.dismiss()
                ToastUtils.show2("上传文件失败，请重试")
            }
    }
}
