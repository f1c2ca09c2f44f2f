/*
 * Suspending HomeFragment extension that stamps a record with the current time and inserts it,
 * keeping the returned row id. Then, on the main thread, it sets autoplay and appends the record
 * to the chat list, scrolling to the bottom.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.feature.TtsPreferences
import com.nortarex.voice.room.DatabaseManager
import com.nortarex.voice.room.tables.DBZConversationJTrans
import com.nortarex.voice.server.jbeans.TransZjAudio3Result
import com.nortarex.voice.tools.PrefsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.saveResult(
    data: DBZConversationJTrans,
    result: TransZjAudio3Result,
) {
    //保存当前历史对话数据
    data.createTime = System.currentTimeMillis()
    data.id = DatabaseManager.getInstance().database.conversationDao().insert(data)
    withContext(Dispatchers.Main) {
        // needPlay is 1 only when the autoplay preference is on and the result asks to speak. It
        // is set after the insert, so the stored row keeps its earlier value.
        data.needPlay = if (PrefsUtils.getBoolean2(
            TtsPreferences.getInstance().context, "bool_tts_autoplay", false
        ) && result.isToSpeak) 1 else 0
        chatAdapter.messages.add(data)
        chatAdapter.notifyItemInserted(chatAdapter.messages.size - 1)
        scrollToBottom(true)
    }
}
