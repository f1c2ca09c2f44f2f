/*
 * Builds one sample realtime record from fixed text and two assets copied into the cache, then
 * inserts it through DatabaseManager. Any Exception from the copy or the insert is printed and
 * dropped, so the coroutine that called it ends quietly.
 */
package com.nortarex.voice.room

import com.nortarex.voice.ZJApplication
import com.nortarex.voice.room.tables.DBRealtime
import com.nortarex.voice.room.tables.RealtimeMode
import com.nortarex.voice.tools.ToolUtils

object InsertDefaultRealtimeAction {

    suspend operator fun invoke() {
        try {
            val entity = DBRealtime()
            entity.createTime = System.currentTimeMillis()
            entity.name = "示例：同声翻译录音"
            entity.originalText =
                "全球语音翻译是一款集同声翻译、双向会谈翻译、实时转录、拍照翻译和语音翻译于一体的智能语言工具。"

            entity.originalCode = "zh"
            entity.translationCode = "en"
            entity.type = RealtimeMode.TYPE_TRANS_ONE
            entity.otherJson = "{\"1\":\"\"}"
            entity.status =1
            entity.diarization = 1
            // 2 * 60 * 1000 + 27 * 1000 = 147000 ms, which is 2 min 27 s.
            entity.duration = 2 * 60 * 1000L + 27 * 1000
            entity.audioUrl = ToolUtils.copyAssetToCache(ZJApplication.getInstance(),"realtime_sample.ogg")
            entity.dataUrl = ToolUtils.copyAssetToCache(ZJApplication.getInstance(),"realtime_sample.json")

            DatabaseManager.getInstance().database.realtimeDao().insert(entity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
