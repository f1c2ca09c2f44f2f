package com.nortarex.voice.page.activity

import com.nortarex.voice.room.DatabaseManager

// Removes every stored conversation translation.
internal suspend fun ClearConversationsCoroutine() {
    // Deletes every row in the conversation table; callers run it on Dispatchers.IO.
    DatabaseManager.getInstance().database.conversationDao().deleteAll()
}
