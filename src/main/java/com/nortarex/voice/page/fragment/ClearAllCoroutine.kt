/*
 * Deletes every stored conversation row in one DAO call, choosing no dispatcher itself.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager

fun clearAll() {
    DatabaseManager.getInstance().database.conversationDao().deleteAll()
}
