/*
 * Reports a finished session to the API with its usage, a text excerpt and the two most frequent
 * languages, then refreshes user info. Failures are only logged, and clearSession runs in finally,
 * so the session resets either way.
 */
package com.nortarex.voice.asr

import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.feature.UserManager

// Reports the finished ASR session with usage and language stats, then clears the session.
suspend fun AudioTranscriptionController.endWebSocket(seconds: Int, reason: String?, id: String) {
    try {
        // Languages ordered by token count, most frequent first
        val sortedLangs = languageCounts.entries.sortedByDescending { it.value }
        val ttsSemTimeMillis = System.currentTimeMillis()
        // currentSessionSec 为本次会话已消耗秒数
        val currentSessionSec = if (intervalStartMillis > 0) {
            val elapsed = ttsSemTimeMillis - intervalStartMillis
            if (elapsed > 0) (elapsed / 1000).toInt() else 0
        } else 0
        val actualTtsSecond = accumulatedSeconds + currentSessionSec
        // 截取前200字符上报
        val beginText = resultBuffer.toString().take(200)
        val params = linkedMapOf<String, String>(
            "seconds" to seconds.toString(),
            "tts_seconds" to actualTtsSecond.toString(),
            "reason" to (reason ?: ""),
            "id" to id,
            "language_count" to languageCounts.size.toString(),
            "total_token" to retryCount.toString(),
            "begin_text" to beginText
        )
        // With no counted languages both primary and secondary fields are left out; with one, only
        // the primary fields are sent.
        if (sortedLangs.isNotEmpty()) {
            params["primary_lan"] = sortedLangs[0].key
            params["primary_lan_count"] = sortedLangs[0].value.toString()
        }
        if (sortedLangs.size > 1) {
            params["secondary_lan"] = sortedLangs[1].key
            params["secondary_lan_count"] = sortedLangs[1].value.toString()
        }
        api.endAsrSession(params)
        UserManager.getInstance().refreshUserInfo()
    } catch (e: Exception) {
        LogUtils.e("AudioTranscriptionMgr", "endAsrSession failed", e)
    } finally {
        clearSession()
    }
}
