/*
 * Plays text-to-speech clips for queued tasks one at a time. processQueue drains requestQueue,
 * gets each task's audio from getTtsData and writes it to the AudioOutputManager. getTtsData
 * checks resultCache first, then joins a request already running in deferredMap, and only
 * otherwise starts a new fetch on the IO dispatcher. The mutex guards the queue and both maps, and
 * stop clears all three.
 */
package com.nortarex.voice.asr

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.server.jbeans.TtsResp
import com.nortarex.voice.tools.ToolUtils
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TtsPlayerController(
    private val transcriptionController :AudioTranscriptionController
) {

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope's other fetches.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    // 待生成的 TTS 播放队列
    val requestQueue = LinkedList<TtsTask>()

    val mutex = Mutex()

    val player = AudioOutputManager(ZJApplication.instance)

    @Volatile
    var isPlaying = false

    @Volatile
    var isEnabled = true

    @Volatile
    var isCancelled = false

    private val deferredMap = mutableMapOf<String, Deferred<TtsResp?>>()

    private val resultCache = mutableMapOf<String, TtsResp?>()


    //TTS模块有缓存池
    suspend fun processQueue() {
        // Returns at once while another call is already draining the queue.
        if (isPlaying) return
        isPlaying = true
        try {
            while (true) {
                val task = mutex.withLock {
                    requestQueue.pollFirst()
                } ?: break

                // A null result from a failed fetch skips the task without playing it.
                val ttsData = getTtsData(task.text, task.language) ?: continue

                try {
                    val startTime = System.currentTimeMillis()
                    if (isEnabled) {
                        // If isPcm or data is null, this throws and the catch swallows it, so the
                        // entry is skipped. When isEnabled is false, the audio is fetched but
                        // never written.
                        player.writeAudio(ttsData.isPcm!!, ttsData.data!!)
                    }
                    // Leaves a 200 ms gap between consecutive clips.
                    delay(200)
                } catch (e: Exception) {
                    // 播放失败时跳过当前条目
                } finally {
                    // 清理缓存和任务引用
                    mutex.withLock {
                        // Once played, the clip leaves the cache, so a later identical request
                        // fetches again.
                        resultCache.remove(buildKey(task.text, task.language))
                        deferredMap.remove(task.key)
                    }
                }
            }
        } finally {
            isPlaying = false
        }
    }

    fun buildKey(text: String, language: String): String = "$text|$language"

    /** Drops the queued and pending read-aloud requests and stops the audio output. */
    suspend fun stop() {
        mutex.withLock {
            requestQueue.clear()
            // Callers awaiting these cancelled deferreds throw CancellationException instead of
            // getting a result.
            deferredMap.values.forEach { it.cancel() }
            deferredMap.clear()
            resultCache.clear()
        }
        player.stop()
    }

    suspend fun getTtsData(text: String, language: String): TtsResp? {
        val key = buildKey(text, language)

        // 优先使用缓存结果
        mutex.withLock { resultCache[key] }?.let { return it }

        // 如果已有任务正在执行，则等待其完成
        mutex.withLock { deferredMap[key] }?.let {
            // Concurrent callers with the same key share one request.
            return it.await()
        }

        // 启动新的异步 TTS 请求
        val deferred = scope.async(Dispatchers.IO) {
            try {
                val taskId = transcriptionController.taskId
                ToolUtils.getTtsStream(
                    text = text,
                    language = language,
                    gender = 10,
                    voiceId = taskId,
                    path = null
                )
            } catch (e: Exception) {
                // Any fetch error becomes null rather than failing the caller.
                null
            }
        }

        // 注册任务
        mutex.withLock { deferredMap[key] = deferred }

        return try {
            val result = deferred.await()
            if (result != null) {
                mutex.withLock { resultCache[key] = result }
            }
            result
        } finally {
            // Runs even when await throws, so a failed or cancelled request is not reused.
            mutex.withLock { deferredMap.remove(key) }
        }
    }
}
