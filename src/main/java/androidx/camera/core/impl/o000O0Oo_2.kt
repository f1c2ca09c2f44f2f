package androidx.camera.core.impl

import app.listener.CameraViewTask
import app.listener.SurfaceListenerDispatch
import app.task.StreamStateCallback
import audio.AudioEvents
import audio.AudioTrackPool
import callbacks.PreviewStreamStep
import concurrent.FutureAdapter
import coroutines.CoroutineLaunch
import executors.ExecutorHelpers
import extract.PositionMap
import fonts.FontLoader
import futures.ChainedFuture
import futures.FutureOps
import logging.CameraLog
import mediautil.Checks
import mediautil.MediaLog
import mediautil.ReleaseSignal
import mediautil.StateMonitor
import player.PlayerSession
import renderer.RendererEvents
import session.SessionManager
import source.ProgressiveLoader
import source.ProgressiveSource
import source.SourceWrapper
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.os.IBinder
import android.view.Surface
import androidx.camera.view.PreviewView
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.blankj.utilcode.util.LogUtils
import com.hihonor.ads.identifier.b
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.d
import com.hihonor.push.sdk.e
import com.hihonor.push.sdk.f
import com.nortarex.voice.server.jbeans.AsrToken
import com.nortarex.voice.server.jbeans.TranscriptionParagraph
import com.zlw.main.recorderlib.recorder.mp3.Mp3Encoder
import com.nortarex.voice.asr.Mp3EncodeWorker
import com.nortarex.voice.asr.AudioCapture
import com.nortarex.voice.asr.AudioTranscriptionController
import com.nortarex.voice.asr.AsrState
import com.nortarex.voice.asr.TtsEnqueueCoroutine
import com.nortarex.voice.asr.TtsPlayerController
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several bodies chosen by OooOO0, with OooOO0O as the target and OooOO0o as the
 * argument. Any value without its own branch, 1 and 7 included, runs the else branch, which casts
 * both to a transcription controller and a token list.
 */
class o000O0Oo_2(
    @JvmField val OooOO0O: Any?,
    @JvmField val OooOO0: Int,
    @JvmField val OooOO0o: Any?
) : Runnable {

    override fun run() {
        when (OooOO0) {
            0 -> {
                // 根据相机状态更新预览流状态
                val observerWrapper = OooOO0O as o000OO0O_2.OooO00o_2
                val result = OooOO0o as o000OO0O_2.OooO0O0_2

                // Results that arrive after the wrapper's flag has been cleared are dropped.
                if (observerWrapper.OooOO0.get()) {
                    val error = result.OooO0O0
                    val observer = observerWrapper.OooOO0O
                    if (error == null) {
                        check(error == null) { "Result contains an error. Does not contain a value." }
                        val streamObserver = observer as androidx.camera.view.OooO00o_2
                        // A null state matches neither the closing set nor the opening set, so
                        // nothing changes.
                        val state = result.OooO00o as oo0o0Oo_2.OooO00o_2?
                        if (state != oo0o0Oo_2.OooO00o_2.CLOSING && state != oo0o0Oo_2.OooO00o_2.CLOSED
                            && state != oo0o0Oo_2.OooO00o_2.RELEASING && state != oo0o0Oo_2.OooO00o_2.RELEASED
                        ) {
                            // OooO0o keeps the stream setup to one run per open cycle. The closing
                            // path clears it so the next open can start again.
                            if ((state == oo0o0Oo_2.OooO00o_2.OPENING || state == oo0o0Oo_2.OooO00o_2.OPEN
                                        || state == oo0o0Oo_2.OooO00o_2.PENDING_OPEN) && !streamObserver.OooO0o
                            ) {
                                streamObserver.OooO00o(PreviewView.OooOO0O_2.IDLE)
                                val callbacks = ArrayList<Any>()
                                val cameraInfo = streamObserver.OooO00o
                                val future = FutureOps.transform(
                                    ChainedFuture.from(
                                        FutureAdapter.getFuture(CameraViewTask(streamObserver, 1, cameraInfo, callbacks))
                                    ).transformAsync(PreviewStreamStep(streamObserver, 3), ExecutorHelpers.directExecutor()),
                                    PreviewStreamStep(streamObserver, 16),
                                    ExecutorHelpers.directExecutor()
                                )
                                // The future is stored before the callback is added, so a later
                                // close can cancel it. cancel(false) does not interrupt a step
                                // that is already running.
                                streamObserver.OooO0o0 = future
                                FutureOps.addCallback(
                                    future,
                                    StreamStateCallback(streamObserver, callbacks, cameraInfo),
                                    ExecutorHelpers.directExecutor()
                                )
                                streamObserver.OooO0o = true
                            }
                        } else {
                            streamObserver.OooO00o(PreviewView.OooOO0O_2.IDLE)
                            if (streamObserver.OooO0o) {
                                streamObserver.OooO0o = false
                                val future = streamObserver.OooO0o0
                                if (future != null) {
                                    future.cancel(false)
                                    streamObserver.OooO0o0 = null
                                }
                            }
                        }
                    } else {
                        val streamObserver = observer as androidx.camera.view.OooO00o_2
                        val future = streamObserver.OooO0o0
                        if (future != null) {
                            future.cancel(false)
                            streamObserver.OooO0o0 = null
                        }
                        streamObserver.OooO00o(PreviewView.OooOO0O_2.IDLE)
                    }
                }
            }

            2 -> {
                val dispatch = OooOO0O as SurfaceListenerDispatch
                val request = OooOO0o as androidx.camera.core.o0OoOo0_2?

                dispatch.listener.onSurfaceRequest(request)
            }

            3 -> {
                val dispatch = OooOO0O as SurfaceListenerDispatch
                val info = OooOO0o as androidx.camera.core.o000oOoO_2?

                dispatch.listener.onUpdate(info)
            }

            4 -> {
                val surfaceProvider = OooOO0O as PreviewView.OooO00o
                val request = OooOO0o as androidx.camera.core.o0OoOo0_2?

                surfaceProvider.`this$0`.OooOo0o.OooO00o(request)
            }

            5 -> {
                // SurfaceViewImpl 处理新的 Surface 请求
                val impl = OooOO0O as androidx.camera.view.OooO0o_2
                val request = OooOO0o as androidx.camera.core.o0OoOo0_2

                val state = impl.OooO0o
                state.OooO00o()
                state.OooOO0O = request
                val targetSize = request.OooO0O0
                state.OooOO0 = targetSize
                // OooOOO0 is cleared before OooO0O0 is asked whether the surface can be used now.
                state.OooOOO0 = false

                if (!state.OooO0O0()) {
                    CameraLog.d("SurfaceViewImpl", "Wait for new Surface creation.")
                    // If it can't, the holder is resized to the requested size and the request
                    // stays stored until a matching surface appears.
                    state.`this$0`.OooO0o0.holder.setFixedSize(targetSize.width, targetSize.height)
                }
            }

            6 -> {
                val impl = OooOO0O as androidx.camera.view.OooO_2
                val request = OooOO0o as androidx.camera.core.o0OoOo0_2?

                // 仅当仍是当前请求时清理
                val current = impl.OooO0oo
                // Identity check: a stale request finishing must not clear a newer request that
                // replaced it.
                if (current != null && current === request) {
                    impl.OooO0oo = null
                    impl.OooO0oO = null
                }

                val listener = impl.OooOO0o
                if (listener != null) {
                    (listener as CameraViewTask).OooO0O0()
                    impl.OooOO0o = null
                }
            }

            8 -> {
                (OooOO0O as FontLoader.Callback).onTypefaceLoaded(OooOO0o as Typeface?)
            }

            9 -> {
                val monitor = OooOO0O as StateMonitor
                val listener = OooOO0o as StateMonitor.Listener

                // The state is read under the lock, but the listener is called outside it, so the
                // callback can't block other users of the lock.
                val current = synchronized(monitor.lock) {
                    monitor.currentState
                }
                listener.onStateChanged(current)
            }

            10 -> {
                val player = OooOO0O as androidx.media3.exoplayer.o0Oo0oo_2
                val update = OooOO0o as androidx.media3.exoplayer.o000OOo_2.OooO0o_2
                var positionDiscontinuity = true
                // -9223372036854775807 is Long.MIN_VALUE + 1. It marks "no position" here and "no
                // known duration" in branch 16.
                var discontinuityPositionUs = -9223372036854775807L

                player.OooOoo -= update.OooO0OO
                val pending = player.OooOoo
                if (update.OooO0Oo) {
                    player.OooOooO = update.OooO0o0
                    player.OooOooo = true
                }
                if (update.OooO0o) {
                    player.Oooo000 = update.OooO0oO
                }
                if (pending == 0) {
                    val newTimeline = update.OooO0O0.OooO00o
                    if (!player.OoooOOO.OooO00o.OooOOOo() && newTimeline.OooOOOo()) {
                        // Resets OoooOOo and OoooOo0 only when a non-empty timeline becomes empty.
                        player.OoooOOo = -1
                        player.OoooOo0 = 0L
                    }
                    if (!newTimeline.OooOOOo()) {
                        val newTimelineList = Arrays.asList(*(newTimeline as androidx.media3.exoplayer.o000O000_2).OooOOoo)
                        // The new timeline must supply exactly one entry per element of OooOOOO.
                        // They are matched by index.
                        Checks.checkState(newTimelineList.size == player.OooOOOO.size)
                        for (i in newTimelineList.indices) {
                            (player.OooOOOO[i] as androidx.media3.exoplayer.o0Oo0oo_2.OooO_2).OooO0O0 =
                                newTimelineList[i] as androidx.media3.common.o0000Ooo_2
                        }
                    }

                    if (player.OooOooo) {
                        // Same period id and same position as current playback means there is no
                        // real discontinuity to report.
                        if (update.OooO0O0.OooO0O0 == player.OoooOOO.OooO0O0
                            && update.OooO0O0.OooO0Oo == player.OoooOOO.OooOOo
                        ) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            if (!newTimeline.OooOOOo() && !update.OooO0O0.OooO0O0.OooO0O0()) {
                                val playbackInfo = update.OooO0O0
                                val periodId = playbackInfo.OooO0O0
                                val positionUs = playbackInfo.OooO0Oo
                                val period = player.OooOOO
                                newTimeline.OooO0oO(periodId.OooO00o, period)
                                // The reported position is the playback position plus the period's
                                // OooOOO offset. For example, 5_000_000 plus 1_000_000 gives
                                // 6_000_000.
                                discontinuityPositionUs = positionUs + period.OooOOO
                            } else {
                                discontinuityPositionUs = update.OooO0O0.OooO0Oo
                            }
                        }
                    } else {
                        discontinuityPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }

                    player.OooOooo = false
                    player.Oooo0oO(
                        update.OooO0O0,
                        1,
                        player.Oooo000,
                        positionDiscontinuity,
                        player.OooOooO,
                        discontinuityPositionUs,
                        -1
                    )
                }
            }

            11 -> {
                val message = OooOO0o as androidx.media3.exoplayer.o000_2

                try {
                    synchronized(message) {}
                    try {
                        message.OooO00o.OooOOo0(message.OooO0o0, message.OooO0o)
                    } finally {
                        // The message is marked processed in finally, so a throwing handler still
                        // releases whoever waits on it.
                        message.OooO0O0(true)
                    }
                } catch (e: androidx.media3.exoplayer.OooOo00_2) {
                    MediaLog.e(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // Errors are logged and then rethrown unchecked, because run() cannot declare
                    // them.
                    throw RuntimeException(e)
                }
            }

            12 -> {
                val dispatcher = OooOO0O as AudioEvents.Dispatcher
                val message = OooOO0o as String?

                dispatcher.listener.onMessage(message)
            }

            13 -> {
                // 释放 AudioTrack，最后一个释放完成时关闭线程池
                val audioTrack = OooOO0O as AudioTrack
                val resources = OooOO0o as ReleaseSignal

                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // The finally block lowers the count even if flush or release throws.
                    // Otherwise the shared executor would never shut down.
                    resources.safeClose()
                    synchronized(AudioTrackPool.lock) {
                        if (--AudioTrackPool.refCount == 0) {
                            // Only the last release shuts the executor down. shutdown() lets tasks
                            // already queued finish.
                            AudioTrackPool.executor!!.shutdown()
                            AudioTrackPool.executor = null
                        }
                    }
                }
            }

            14 -> {
                val holder = OooOO0O as SessionManager.SessionReference
                val format = OooOO0o as androidx.media3.common.Oooo0_2?
                val owner = holder.`this$0`

                // A holder that was released, or an owner whose count is 0, gets no session.
                // looper!! throws if it is null while the count is nonzero.
                if (owner.count != 0 && !holder.released) {
                    val looper = owner.looper!!
                    holder.future = owner.acquireSession(looper, holder.id, format, false)
                    owner.pending.add(holder)
                }
            }

            15 -> {
                val binding = OooOO0O as DownloadService.OooO0O0_2

                DownloadService.OooO00o(OooOO0o as DownloadService?, binding.OooO0O0.OooOO0O)
            }

            16 -> {
                val loader = OooOO0O as ProgressiveLoader
                val result = OooOO0o as PositionMap

                // With stream metadata present, the position map becomes duration-only with no
                // duration, but durationUs and isSeekable below still come from result.
                loader.positionMap = if (loader.streamMetadata == null) {
                    result
                } else {
                    PositionMap.DurationOnly(-9223372036854775807L)
                }

                loader.durationUs = result.durationUs()
                var live = false
                // A stream counts as live only when its length is unknown and it has no known
                // duration.
                if (!loader.lengthKnown && result.durationUs() == -9223372036854775807L) {
                    live = true
                }
                loader.live = live
                loader.dataType = if (live) 7 else 1
                val durationUs = loader.durationUs
                val seekable = result.isSeekable()
                val isLive = loader.live
                (loader.listener as ProgressiveSource).onSourceInfoRefreshed(durationUs, seekable, isLive)
                // Prepare is finished once. Later refreshes only notify the listener.
                if (!loader.prepared) {
                    loader.maybeFinishPrepare()
                }
            }

            17 -> {
                // 该分支总会抛出空指针异常
                OooOO0O as PlayerSession.Listener
                OooOO0o as SourceWrapper.PeriodId
                throw NullPointerException()
            }

            18 -> {
                val manager = OooOO0O as RendererEvents.Dispatcher
                val error = OooOO0o as Exception?

                manager.listener.onError(error)
            }

            19 -> {
                val manager = OooOO0O as RendererEvents.Dispatcher
                val format = OooOO0o as androidx.media3.common.o0000O_2?

                manager.listener.onUpdate(format)
            }

            20 -> {
                val manager = OooOO0O as RendererEvents.Dispatcher
                val result = OooOO0o as String?

                manager.listener.onMessage(result)
            }

            21 -> {
                // 替换 SurfaceTexture 并通知监听者，随后释放旧资源
                val view = OooOO0O as SphericalGLSurfaceView
                val surfaceTexture = OooOO0o as SurfaceTexture

                val oldSurfaceTexture = view.OooOOOo
                val oldSurface = view.OooOOo0
                val surface = Surface(surfaceTexture)

                view.OooOOOo = surfaceTexture
                view.OooOOo0 = surface

                // Every renderer gets the new surface before the old texture and surface are
                // released, so none is left holding a released surface.
                for (renderer in view.OooOO0) {
                    renderer.OooOo(surface)
                }

                oldSurfaceTexture?.release()
                oldSurface?.release()
            }

            22 -> {
                b.OooO00o(OooOO0O as b?, OooOO0o as IBinder?)
            }

            23 -> {
                d.OooO0O0(OooOO0O as d?, OooOO0o as f?)
            }

            24 -> {
                e.b(OooOO0O as HonorPushCallback?, OooOO0o)
            }

            25 -> {
                // 将 PCM 数据编码为 MP3 并写入文件
                val encoder = OooOO0O as Mp3EncodeWorker
                val data = OooOO0o as ByteArray

                // Chunks that arrive after running is cleared are dropped without encoding.
                if (encoder.running) {
                    val tempBuffer = encoder.buffer
                    try {
                        val bytesRead = data.size
                        // Input is 16-bit little-endian PCM. 4096 bytes make 2048 samples, and an
                        // odd trailing byte is dropped.
                        val numSamples = data.size / 2
                        val shortPcmLeft = ShortArray(numSamples)
                        ByteBuffer.wrap(data, 0, bytesRead).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortPcmLeft)
                        // The same mono buffer is passed as both left and right channel.
                        val encodedSize = Mp3Encoder.encode(shortPcmLeft, shortPcmLeft, numSamples, tempBuffer)
                        // A size of 0 means the encoder buffered the samples and wrote nothing
                        // yet. A negative size is an encoder error.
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
                val encoder = OooOO0O as Mp3EncodeWorker
                val latch = OooOO0o as CountDownLatch
                val tempBuffer = encoder.buffer
                try {
                    // Flush writes out the frames the encoder still buffers. Write and flush
                    // errors are logged, and close still runs in finally.
                    val encodedSize = Mp3Encoder.flush(tempBuffer)
                    if (encodedSize > 0) {
                        encoder.outputStream?.write(tempBuffer, 0, encodedSize)
                    }
                    encoder.outputStream?.flush()
                } catch (e: Exception) {
                    LogUtils.e("Mp3Encoder", "finishEncoding failed", e)
                } finally {
                    encoder.close()
                }
                // The latch is counted down only after close returns, so waiters see a closed
                // stream.
                latch.countDown()
            }

            27 -> {
                val capture = OooOO0O as AudioCapture
                val data = OooOO0o as ByteArray

                capture.dataCallback?.invoke(data)
            }

            28 -> {
                val controller = OooOO0O as AudioTranscriptionController
                val state = OooOO0o as AsrState

                for (listener in controller.listeners) {
                    listener.onStateChanged(state)
                }
            }

            else -> {
                // 处理识别结果：必要时朗读译文，并更新段落
                val controller = OooOO0O as AudioTranscriptionController
                @Suppress("UNCHECKED_CAST")
                val tokens = OooOO0o as List<AsrToken>

                // Translation is spoken only when it is enabled, the controller is active and
                // speaking is on. The joined text must also be non-empty and its language must
                // equal the configured translation language.
                if (controller.translationEnabled && controller.isActive() && controller.speakTranslation) {
                    val translations = ArrayList<AsrToken>()
                    for (token in tokens) {
                        if (token.isTranslation) {
                            translations.add(token)
                        }
                    }
                    val translationTokens: List<AsrToken> = kotlin.collections.oo000o_2.OooOOoo(translations)
                    if (translationTokens.isNotEmpty()) {
                        val builder = StringBuilder()
                        for (token in translationTokens) {
                            // Tokens with null text add nothing to the spoken text.
                            builder.append(token.text ?: "")
                        }
                        val text = builder.toString()
                        if (text.isNotEmpty()) {
                            val language = TranscriptionParagraph.getLanguage(translationTokens)
                            // startConfig!! throws if the controller was never started with a
                            // configuration.
                            val config = controller.startConfig!!
                            if (language == config.translationLanguage) {
                                val ttsPlayer = controller.ttsPlayer
                                if (ttsPlayer.enabled) {
                                    val key = TtsPlayerController.buildKey(text, language)
                                    CoroutineLaunch.launch(
                                        ttsPlayer.scope,
                                        null,
                                        TtsEnqueueCoroutine(ttsPlayer, text, language, key, null),
                                        3
                                    )
                                }
                            }
                        }
                    }
                }

                // isFirst is cleared only after a token is added to a paragraph, so end and clear
                // tokens do not use it up. A paragraph created here gets false, and only a
                // paragraph that existed before this token can receive true.
                var isFirst = true
                for (token in tokens) {
                    val text = token.text
                    // Counts the text of every token, end and clear tokens included, before they
                    // are skipped. A null text adds 0.
                    controller.charCount += text?.length ?: 0
                    if (token.isEnd) {
                        // An end token closes the current paragraph. The next content token starts
                        // a new one.
                        controller.finishParagraph()
                        continue
                    }
                    if (token.isClear) {
                        controller.currentParagraph?.clearNoFinal()
                        continue
                    }
                    val paragraph = controller.currentParagraph
                    if (paragraph == null) {
                        val created = TranscriptionParagraph(speaker = controller.speaker)
                        controller.currentParagraph = created
                        created.addData(token, false)
                        controller.paragraphs.add(created)
                        // Listeners get the whole paragraph list after every token, not only the
                        // paragraph that changed.
                        for (listener in controller.listeners) {
                            listener.onParagraphAdded(controller.paragraphs)
                        }
                    } else {
                        paragraph.addData(token, isFirst)
                        for (listener in controller.listeners) {
                            listener.onParagraphUpdated(controller.paragraphs)
                        }
                    }
                    isFirst = false
                }
            }
        }
    }
}
