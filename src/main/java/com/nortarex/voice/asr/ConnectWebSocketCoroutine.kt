/*
 * Starts a realtime transcription session by building params from the start config, asking the API
 * for a session, storing the user, task and free-second values on the controller, and choosing a
 * WebSocket client from the returned channel. Both client kinds send open, close and error events
 * back to startTranscription, handleDone and handleError. Token batches are posted to the main
 * handler only while isTranscribing is true. Any exception, including an unsupported channel, sets
 * the error state and notifies listeners.
 */
package com.nortarex.voice.asr

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import androidx.camera.core.impl.AsrTaskRunnable
import com.nortarex.voice.tools.AppUtils2
import com.nortarex.voice.tools.ByteCipher
import asr.SonioxWebSocketClient
import asr.TranscriptionBase
import asr.TranscriptionClient
import java.nio.charset.StandardCharsets

// Fetches the realtime ASR config and starts the matching WebSocket client.
suspend fun AudioTranscriptionController.connectWebSocket(config: TranscriptionStartConfig) {
    try {
        val params = buildParams(config)
        val result = api.startAsrSession(params)
        val data = result.asrData
        // A missing session with needPay equal to 1 stops the start before any session fields are
        // written, and fires both the error and the quota callbacks.
        if (data == null && result.needPay == 1) {
            isTranscribing = false
            state = AsrState.ERROR
            notifyError(result.error_reason ?: "启动失败，请重试")
            notifyQuotaExhausted()
            return
        }
        this.userId = AppUtils2.generateUuid()
        this.taskId = data.id
        this.freeSeconds = data.freeSeconds

        // A non-empty key from the server is encrypted and must be decrypted first
        val decryptedKey: String? = if (data.key.isNotEmpty()) {
            val encryKey = data.key
            if (encryKey != null && !TextUtils.isEmpty("YOUR_ASR_KEY_SECRET")) {
                val keyBytes = ByteCipher.decrypt("YOUR_ASR_KEY_SECRET", encryKey.toByteArray())
                keyBytes.toString(StandardCharsets.UTF_8)
            } else null
        } else {
            data.key
        }

        val client: TranscriptionBase
        val ch = data.channel
        if (ch == "soniox") {
            val url = data.url
            val model = data.model
            // A null decrypted key throws here and ends in the catch below; an empty model falls
            // back to stt-rt-v5.
            client = SonioxWebSocketClient(url, decryptedKey!!,
                if (model.isEmpty()) "stt-rt-v5" else model, config,
                onOpen = { startTranscription() },
                onClosed = { handleDone(it) },
                onError = { handleError(it) },
                onTokens = { tokens, _ ->
                    if (isTranscribing) mainHandler.post(AsrTaskRunnable(this, 29, tokens))
                })
        } else if (ch == "ali") {
            val url = data.url
            client = TranscriptionClient(url, decryptedKey!!,
                onOpen = { startTranscription() },
                onClose = { handleDone(it) },
                onError = { handleError(it) },
                onMessage = { tokens, _ ->
                    if (isTranscribing) mainHandler.post(AsrTaskRunnable(this, 29, tokens))
                })
        } else {
            throw IllegalStateException("不支持的 channel: ${data.channel}")
        }
        webSocket = client
        client.connect()
    } catch (e: Exception) {
        LogUtils.e("AudioTranscriptionMgr", "fetchWsConfig failed", e)
        isTranscribing = false
        state = AsrState.ERROR
        notifyError(e.message ?: "启动失败，请重试")
    }
}
