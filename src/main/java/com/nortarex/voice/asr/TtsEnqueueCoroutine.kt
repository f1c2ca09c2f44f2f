package com.nortarex.voice.asr

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * 将"请求→合成→播放"流程加入队列。
 * 1. 在 mutex 保护下入队；同一 key 已在队列中则不重复入队（去重）
 * 2. 后台预加载合成音频（不阻塞当前播放）
 * 3. 处理队列，逐一播放
 */
suspend fun TtsPlayerController.enqueueTts(text: String, lan: String, key: String) {
    mutex.withLock {
        // 已在队列则不重复入队（去重，防止重复播放）
        if (!requestQueue.any { it.key == key }) requestQueue.add(TtsTask(text, lan, key))
    }
    // 提前预加载，不阻塞播放 (cached under text and lan, not under the dedup key)
    scope.launch { getTtsData(text, lan) }
    // Runs even when the task was a duplicate and was not queued.
    processQueue()
}
