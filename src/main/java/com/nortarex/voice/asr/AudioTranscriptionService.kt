package com.nortarex.voice.asr

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps a live transcription (microphone, or device audio through a
 * MediaProjection grant passed as extras "result_code"/"data") running while the app is in the
 * background. Pages reach it through TranscriptionServiceClient (start, then bind); notification 1002.
 */
class AudioTranscriptionService : Service() {

    inner class LocalBinder : Binder() {
        fun getService(): AudioTranscriptionService = this@AudioTranscriptionService
    }

    private val binder = LocalBinder()

    val controller by lazy { AudioTranscriptionController(cacheDir = File(cacheDir, "transcript")) }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val data: Intent? = intent?.getParcelableExtra("data")
        val notification = buildNotification("正在转写…")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val type = if (data != null) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE else 0
            startForeground(NOTIFICATION_ID, notification, type)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        if (data != null) {
            val manager = getSystemService(MediaProjectionManager::class.java)
            manager?.getMediaProjection(intent.getIntExtra("result_code", 0), data)
                ?.let { controller.setMediaProjection(it) }
        }
        return START_NOT_STICKY
    }

    fun buildNotification(text: String): Notification {
        val manager = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager?.getNotificationChannel(CHANNEL_ID) == null) {
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "实时转写", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val open = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE)
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_btn_speak_now)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(text)
            .setContentIntent(open)
            .setOngoing(true)
            .build()
    }

    fun addListener(listener: AsrListener) {
        controller.listeners.add(listener)
    }

    /** Starts (or restarts) a session with the given settings. */
    fun startTranscription(config: TranscriptionStartConfig) {
        controller.config = config
        controller.isTranscribing = true
        controller.state = AsrState.CONNECTING
        // The server names the WebSocket client; its onOpen starts the recorder (controller.startTranscription).
        scope.launch { controller.connectWebSocket(config) }
    }

    private val scope = MainScope()

    /** The paragraphs of the current session so far. */
    fun getResults(): List<TranscriptionParagraph> = controller.paragraphs

    override fun onDestroy() {
        controller.listeners.clear()
        scope.cancel()
        stopForeground(true)
        super.onDestroy()
    }

    companion object {
        const val NOTIFICATION_ID = 1002
        private const val CHANNEL_ID = "transcription"
    }
}
