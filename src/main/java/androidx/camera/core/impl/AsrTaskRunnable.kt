/*
 * Runs one deferred action picked by an integer code, casting target and payload to the types that
 * action needs, so a mismatched pairing fails with ClassCastException. Codes 8 and 25 to 28 hand
 * over a font, encode a PCM chunk to MP3, flush and close the MP3 output and release a latch, pass
 * captured audio to a callback, or give a state to the controller's listeners. The token path may
 * first queue translated text for speech. It then updates the character count and current
 * paragraph for each token, and notifies listeners after each paragraph change.
 */
package androidx.camera.core.impl

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.server.jbeans.AsrToken
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import com.nortarex.voice.asr.Mp3EncodeWorker
import com.nortarex.voice.asr.AudioCapture
import com.nortarex.voice.asr.AudioTranscriptionController
import com.nortarex.voice.asr.AsrState
import com.nortarex.voice.asr.enqueueTts
import kotlinx.coroutines.launch
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several bodies chosen by taskType on target, with payload as its argument. Any
 * value without its own branch, 1 and 7 included, runs the else branch, which casts
 * both to a transcription controller and a token list.
 */
class AsrTaskRunnable(
    @JvmField val target: Any?,
    @JvmField val taskType: Int,
    @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        when (taskType) {
            8 -> {
                (target as ResourcesCompat.FontCallback).onFontRetrieved(payload as Typeface)
            }

            25 -> {
                // 将 PCM 数据编码为 MP3 并写入文件
                val encoder = target as Mp3EncodeWorker
                val data = payload as ByteArray

                // When the worker is not running, the chunk is dropped without encoding.
                if (encoder.isRunning) {
                    val tempBuffer = encoder.buffer
                    try {
                        val bytesRead = data.size
                        // Bytes are read as 16-bit little-endian samples, so 4096 bytes give 2048
                        // samples, and an odd trailing byte is ignored.
                        val numSamples = data.size / 2
                        val shortPcmLeft = ShortArray(numSamples)
                        ByteBuffer.wrap(data, 0, bytesRead).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortPcmLeft)
                        // The same array is passed as left and right channels, so both channels
                        // carry identical samples. The result is the byte count written into the
                        // shared buffer. Zero writes nothing, and a negative value is only logged.
                        val encodedSize = Mp3Encoder.encode(shortPcmLeft, shortPcmLeft, numSamples, tempBuffer)
                        if (encodedSize > 0) {
                            encoder.outputStream?.write(tempBuffer, 0, encodedSize)
                        } else if (encodedSize < 0) {
                            LogUtils.e("Mp3Encoder", "lame_encode_buffer error: $encodedSize")
                        }
                    } catch (e: Exception) {
                        LogUtils.e("Mp3Encoder", "encodeChunk failed", e)
                    }
                }
            }

            26 -> {
                // 写出剩余数据并关闭流
                val encoder = target as Mp3EncodeWorker
                val latch = payload as CountDownLatch
                val tempBuffer = encoder.buffer
                try {
                    // Pending encoded bytes are drained into the same buffer before the stream is
                    // flushed.
                    val encodedSize = Mp3Encoder.flush(tempBuffer)
                    if (encodedSize > 0) {
                        encoder.outputStream?.write(tempBuffer, 0, encodedSize)
                    }
                    encoder.outputStream?.flush()
                } catch (e: Exception) {
                    LogUtils.e("Mp3Encoder", "finishEncoding failed", e)
                } finally {
                    // Closing in finally closes the worker even when flushing or writing throws an
                    // Exception.
                    encoder.close()
                }
                // The latch is counted down only after close, so a thread waiting on it resumes
                // after the output is closed.
                latch.countDown()
            }

            27 -> {
                val capture = target as AudioCapture
                val data = payload as ByteArray

                // With no callback set, the captured bytes are discarded.
                capture.dataCallback?.invoke(data)
            }

            28 -> {
                val controller = target as AudioTranscriptionController
                val state = payload as AsrState

                for (listener in controller.listeners) {
                    listener.onResult(state)
                }
            }

            else -> {
                // 处理识别结果：必要时朗读译文，并更新段落
                val controller = target as AudioTranscriptionController
                @Suppress("UNCHECKED_CAST")
                val tokens = payload as List<AsrToken>

                // Speech needs translation enabled, an active controller and speaking turned on.
                // Otherwise tokens only update paragraphs.
                if (controller.translationEnabled && controller.isActive() && controller.speakTranslation) {
                    val translations = ArrayList<AsrToken>()
                    for (token in tokens) {
                        if (token.isTranslation) {
                            translations.add(token)
                        }
                    }
                    // Texts are joined in token order, and a null text adds nothing, so "Hel" and
                    // "lo" give "Hello".
                    val translationTokens: List<AsrToken> = translations.toList()
                    if (translationTokens.isNotEmpty()) {
                        val builder = StringBuilder()
                        for (token in translationTokens) {
                            builder.append(token.text ?: "")
                        }
                        val text = builder.toString()
                        if (text.isNotEmpty()) {
                            val language = TranscriptionParagraph.getLanguage(translationTokens)
                            // The config must be set whenever this branch runs with translation
                            // active.
                            val config = controller.startConfig!!
                            // Text is spoken only when the tokens' language matches the configured
                            // target language.
                            if (language == config.toLang) {
                                val ttsPlayer = controller.ttsPlayer
                                if (ttsPlayer.isEnabled) {
                                    val key = ttsPlayer.buildKey(text, language)
                                    // Queuing runs in the player's scope, so run returns without
                                    // waiting for speech.
                                    ttsPlayer.scope.launch {
                                        ttsPlayer.enqueueTts(text, language, key)
                                    }
                                }
                            }
                        }
                    }
                }

                // This stays true until the first token that reaches a paragraph. End and clear
                // tokens skip the reset through continue.
                var isFirst = true
                for (token in tokens) {
                    val text = token.text
                    // Every token counts, end and clear tokens included.
                    controller.charCount += text?.length ?: 0
                    if (token.isEnd) {
                        controller.finishParagraph()
                        continue
                    }
                    if (token.isClear()) {
                        controller.currentParagraph?.clearNoFinal()
                        continue
                    }
                    val paragraph = controller.currentParagraph
                    // With no current paragraph, a new one is created and appended, and listeners
                    // get onPartialResult. Further tokens join it and trigger onSentenceResult.
                    // For two tokens, the first creates the paragraph with false and the second is
                    // added with isFirst already false.
                    if (paragraph == null) {
                        val created = TranscriptionParagraph(speaker = controller.speaker)
                        controller.currentParagraph = created
                        created.addData(token, false)
                        controller.paragraphs.add(created)
                        for (listener in controller.listeners) {
                            listener.onPartialResult(controller.paragraphs)
                        }
                    } else {
                        paragraph.addData(token, isFirst)
                        for (listener in controller.listeners) {
                            listener.onSentenceResult(controller.paragraphs)
                        }
                    }
                    isFirst = false
                }
            }
        }
    }
}
