/*
 * Keeps one process-wide binding to AudioTranscriptionService. getInstance lazily builds the
 * single client on ZJApplication.context under a class lock. Callers may store a listener and a
 * start config before the service connects. onServiceConnected attaches that listener, then starts
 * that config, clearing each so it is applied only once. Disconnection and release both clear
 * service and bound and stop the service.
 */
package com.nortarex.voice.asr

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.ZJApplication

class TranscriptionServiceClient(val application: Context) {

    companion object {
        private var client: TranscriptionServiceClient? = null

        @JvmStatic
        fun getInstance(): TranscriptionServiceClient {
                if (client == null) {
                    synchronized(TranscriptionServiceClient::class.java) {
                        if (client == null) {
                            val context: Context = ZJApplication.context
                            client = TranscriptionServiceClient(context)
                        }
                    }
                }
                return client!!
            }
    }

    var service: AudioTranscriptionService? = null
    var bound = false
    val handler = Handler(Looper.getMainLooper())

    /**
     * Both fields are read and then nulled in onServiceConnected; release clears only
     * pendingConfig.
     */
    var pendingCallback: AsrListener? = null
    var pendingConfig: TranscriptionStartConfig? = null

    val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
            // Throws ClassCastException if the binder is not this service's LocalBinder.
            val binder = iBinder as AudioTranscriptionService.LocalBinder
            service = binder.getService().also {
                bound = true
                // 回填之前 bind 前注册的回调
                pendingCallback?.let { cb ->
                    it.addListener(cb)
                    pendingCallback = null
                }
            }

            // Runs after the pending listener has been added, so the listener is already
            // registered when transcription starts.
            pendingConfig?.let {
                service?.startTranscription(it)
                pendingConfig = null

            }
            LogUtils.d("onServiceConnected=====")


        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            bound = false
            application.stopService(Intent(application, AudioTranscriptionService::class.java))
            LogUtils.d("onServiceDisconnected=====")

        }
    }


    fun release() {
        // The guard skips unbindService when there is no live binding, because calling it with an
        // unregistered connection throws.
        if (bound) {
            application.unbindService(serviceConnection)
            application.stopService(Intent(application, AudioTranscriptionService::class.java))

            bound = false
        }
        pendingConfig = null
        service = null
    }

}
