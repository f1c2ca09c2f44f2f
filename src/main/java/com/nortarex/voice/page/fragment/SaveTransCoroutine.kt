/*
 * Suspending extension that stamps the fragment's current translation with the current time,
 * inserts it and keeps the returned row id; it does nothing when there is no current translation.
 */
package com.nortarex.voice.page.fragment

import com.nortarex.voice.room.DatabaseManager

suspend fun TranslateFragment.saveTransCoroutine() {
    currentTrans?.apply { createTime = System.currentTimeMillis() }
    currentTrans?.apply {
        id = DatabaseManager.getInstance().database.textDao()
            .insert(currentTrans!!)
    }
}
