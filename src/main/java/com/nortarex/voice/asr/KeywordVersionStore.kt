/*
 * Stores the keyword version as an int under keyword_version in the private rl_user_prefs
 * preferences; apply() writes asynchronously.
 */
package com.nortarex.voice.asr

import android.content.Context

/**
 * 关键字版本存储，记录关键字版本号。
 */
object KeywordVersionStore {

    @JvmStatic
    fun saveKeywordVersion(context: Context, version: Int) {
        val prefs = context.getSharedPreferences(
            "rl_user_prefs", Context.MODE_PRIVATE
        )
        prefs.edit().putInt("keyword_version", version).apply()
    }
}
