package com.nortarex.voice.feature

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.model.ReportTransFailedCoroutine
import com.nortarex.voice.server.model.ReportTransStartCoroutine
import com.nortarex.voice.server.model.TransEventModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 翻译事件上报封装。
 *
 * 事件通过 [TransEventModel] 的 viewModelScope 异步上报。
 */
class TranslateReporter(context: Context) {
    /**
     * One TransEventModel per reporter, reused for every report; the context argument is not kept.
     */
    private val client: TransEventModel = TransEventModel()

    /** 上报翻译失败事件细节 */
    fun reportError(translateType: Int, channel: String, reason: String) {
        // Returns at once; the report runs later in the model's viewModelScope.
        client.viewModelScope.launch {
            ReportTransFailedCoroutine(client, translateType, channel, reason).run()
        }
    }

    /** 上报翻译状态 */
    fun reportStatus(status: Int) {
        client.viewModelScope.launch {
            ReportTransStartCoroutine(client, status).run()
        }
    }

    companion object {
        private var instance: TranslateReporter? = null

        /**
         * Status codes accepted by reportStatus.
         */
        const val STATUS_START = 1
        const val STATUS_ERROR = 3
        const val STATUS_EMPTY = 4

        /**
         * Lazy singleton with double-checked locking, built with the application context.
         */
        fun getInstance(): TranslateReporter {
            if (instance == null) {
                synchronized(TranslateReporter::class.java) {
                    if (instance == null) {
                        instance = TranslateReporter(ZJApplication.getAppContext())
                    }
                }
            }
            return instance!!
        }
    }
}
